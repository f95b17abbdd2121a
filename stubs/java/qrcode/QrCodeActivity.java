// Stand-in for the app's local qrcode module's QrCodeActivity: decodes (zxing core) the QR code in the
// picture it is handed. The camera is a device stand-in: the picture is the file named by the intent
// extra "image_path", else by the setting (system property "qrcode.image").
package qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeActivity extends Activity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String IMAGE_PROPERTY = "qrcode.image";
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView frame = new ImageView(this);
        TextView resultView = new TextView(this);
        resultView.setId(android.R.id.text1);
        resultView.setPadding(30, 30, 30, 30);
        root.addView(resultView);
        root.addView(frame);
        setContentView(root);

        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (path == null) {
            path = System.getProperty(IMAGE_PROPERTY);
        }
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        String text = bitmap == null ? null : decode(bitmap);
        frame.setImageBitmap(bitmap);
        if (text == null) {
            resultView.setText("未识别到二维码");
            return;
        }
        resultView.setText(text);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
        }
    }

    /** The text of the QR code in the picture, or null when none is found. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
