// Stand-in for Matisse 0.5.x ui.MatisseActivity: a grid of the stored images/videos (MediaStore, else DCIM/Pictures/Movies) to pick from.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.MediaPicker;

/**
 * Unlike Matisse, there is no album switcher, preview or capture, and the media is queried on the
 * main thread in onCreate rather than through a loader.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_MEDIA_TYPE = "extra_media_type";
    public static final String EXTRA_RESULT_SELECTION_ITEM = "extra_result_selection_item";

    private final List<Item> items = new ArrayList<>();
    private ArrayList<Item> selected;
    private int maxSelectable;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectable = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 9);
        selected = getIntent().getParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        String type = getIntent().getStringExtra(EXTRA_MEDIA_TYPE);
        boolean images = !"VIDEO_PICKER".equals(type);
        boolean videos = !"PHOTO_PICKER".equals(type);
        if (images) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        }
        if (videos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        // When MediaStore yields nothing, files directly inside the public DCIM, Pictures and
        // Movies folders are listed by file-name extension; Matisse reads MediaStore only and has
        // no such fallback.
        if (items.isEmpty()) {
            for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
                File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    String mime = mimeOf(f.getName());
                    if ((images && MimeType.isImage(mime)) || (videos && MimeType.isVideo(mime))) {
                        items.add(new Item(-1, mime, Uri.fromFile(f), f.length(), 0));
                    }
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(items.isEmpty() ? "没有图片或视频" : "选择");
        title.setPadding(30, 30, 30, 30);
        done = new TextView(this);
        done.setId(android.R.id.button1);
        done.setPadding(30, 30, 30, 30);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, tapping this finishes without RESULT_OK, where Matisse
                // keeps its apply button disabled.
                if (!selected.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM, selected));
                }
                finish();
            }
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done);
        root.addView(bar);
        updateDone();

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(4);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MatisseActivity.this);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Item item = items.get(position);
                // Without an image engine, only images get a downscaled bitmap and videos stay
                // blank; Matisse always draws thumbnails through its engine, with Glide as the
                // default.
                if (MediaPicker.imageEngine != null) {
                    MediaPicker.imageEngine.loadThumbnail(MatisseActivity.this, 240, null, view, item.getContentUri());
                } else if (MimeType.isImage(item.mimeType)) {
                    view.setImageBitmap(decode(MatisseActivity.this, item.getContentUri(), 8));
                }
                view.setAlpha(selected.contains(item) ? 0.5f : 1f);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = items.get(position);
                // A tap beyond maxSelectable is silently ignored here, where Matisse tells the
                // user the limit is reached.
                if (!selected.remove(item) && selected.size() < maxSelectable) {
                    selected.add(item);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void updateDone() {
        done.setText("使用(" + selected.size() + "/" + maxSelectable + ")");
    }

    private void query(Uri table, boolean video) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        try (Cursor c = getContentResolver().query(table, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " desc")) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                items.add(new Item(id, c.getString(1), ContentUris.withAppendedId(table, id), c.getLong(2), video ? c.getLong(3) : 0));
            }
        } catch (RuntimeException ignored) {
            // no media provider on this device
        }
    }

    /** The picture behind the Uri, scaled down by sampleSize; null when it cannot be read. */
    public static Bitmap decode(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".3gp")) return "video/3gpp";
        return null;
    }
}
