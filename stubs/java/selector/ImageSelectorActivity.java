/*
 * Stand-in for the image selector library (not served): a grid of the device's pictures. A tap
 * picks one (and returns at once when only one may be chosen); the button returns the picks.
 */
package selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

import image.picker.ImageLoader;
import image.picker.SelectedImageHolder;
import model.Folder;
import model.Image;

public class ImageSelectorActivity extends Activity {
    private final Folder folder = new Folder();
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only title, btnText, maxNum and multiSelect are read, so the camera, cropping and folder
        // options of ISListConfig have no effect here, unlike in the library.
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra("config");
        ImageLoader loader = ImageSelector.getInstance().imageLoader();
        setTitle(config.title);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // Every picture goes into one grid, newest first, while the library groups them by
            // folder.
            while (cursor != null && cursor.moveToNext()) {
                folder.images.add(new Image(cursor.getString(0)));
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return folder.images.size();
            }

            @Override
            public Object getItem(int position) {
                return folder.images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImageSelectorActivity.this);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = folder.images.get(position).path;
                view.setAlpha(selected.contains(path) ? 0.5f : 1f);
                if (loader != null) {
                    loader.displayImage(ImageSelectorActivity.this, path, view);
                }
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = folder.images.get(position).path;
            // At maxNum a tap on an unpicked picture is silently ignored, while the library shows
            // a toast.
            if (!selected.remove(path) && selected.size() < config.maxNum) {
                selected.add(path);
            }
            if (!config.multiSelect) {
                finishWithResult();
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        Button done = new Button(this);
        done.setText(config.btnText);
        done.setOnClickListener(v -> finishWithResult());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(grid);
        setContentView(layout);
    }

    private void finishWithResult() {
        SelectedImageHolder.selectedImages = new ArrayList<>(selected);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", selected));
        finish();
    }
}
