// Stand-in for PickPhotoView 2.x PickPhotoActivity: a grid of the stored photos (MediaStore, else DCIM/Pictures) to pick from.
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import com.werb.pickphotoview.util.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickPhotoActivity extends Activity {

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int pickSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickSize = getIntent().getIntExtra(PickConfig.INTENT_PICK_SIZE, 9);
        boolean showGif = getIntent().getBooleanExtra(PickConfig.INTENT_SHOW_GIF, true);
        loadPhotos(showGif);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(parseColor(getIntent().getStringExtra(PickConfig.INTENT_TOOLBAR_COLOR), Color.WHITE));
        int textColor = parseColor(getIntent().getStringExtra(PickConfig.INTENT_TOOLBAR_TEXT_COLOR), Color.BLACK);
        TextView title = new TextView(this);
        title.setText(photos.isEmpty() ? "没有图片" : "选择图片");
        title.setTextColor(textColor);
        title.setPadding(30, 30, 30, 30);
        TextView done = new TextView(this);
        done.setId(android.R.id.button1);
        done.setText("确定");
        done.setTextColor(textColor);
        done.setPadding(30, 30, 30, 30);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        toolbar.addView(done);
        root.addView(toolbar);

        final GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(getIntent().getIntExtra(PickConfig.INTENT_SPAN_COUNT, 4));
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PickPhotoActivity.this);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                view.setImageBitmap(BitmapFactory.decodeFile(photos.get(position), options));
                view.setAlpha(selected.contains(photos.get(position)) ? 0.5f : 1f);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (selected.remove(path)) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                if (selected.size() < pickSize) {
                    selected.add(path);
                }
                if (pickSize == 1) {
                    finishWithSelection();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void finishWithSelection() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PickConfig.INTENT_IMG_LIST_SELECT, selected));
        }
        finish();
    }

    private void loadPhotos(boolean showGif) {
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " desc")) {
            while (c != null && c.moveToNext()) {
                addPhoto(c.getString(0), showGif);
            }
        } catch (RuntimeException ignored) {
            // no media provider on this device
        }
        if (photos.isEmpty()) {
            for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
                File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
                if (files != null) {
                    for (File f : files) {
                        addPhoto(f.getAbsolutePath(), showGif);
                    }
                }
            }
        }
    }

    private void addPhoto(String path, boolean showGif) {
        String lower = path == null ? "" : path.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")
                || (showGif && lower.endsWith(".gif"))) {
            photos.add(path);
        }
    }

    private static int parseColor(String color, int fallback) {
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
