// Stand-in for me.iwf.photopicker.PhotoPickerActivity (PhotoPicker library, not served): lists the
// jpg/jpeg/png files under the device's Pictures and DCIM folders and the app's external files
// folder; the user ticks up to MAX_COUNT of them and "完成" returns RESULT_OK with a String
// ArrayList extra "SELECTED_PHOTOS" of their absolute paths. The camera is not offered.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the jpg, jpeg and png files found by recursing through the public Pictures and DCIM
 * folders and the app's external files folder, shows them as a multiple-choice list, and on the
 * done button returns the checked paths. Ticks beyond MAX_COUNT are undone in the click listener.
 */
public class PhotoPickerActivity extends Activity {

    private final ArrayList<String> photos = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only MAX_COUNT is read here. The SHOW_CAMERA extra that PhotoPickerIntent.setShowCamera
        // stores is ignored, so no camera entry ever appears. The PhotoPicker library's picker
        // reads that extra and can offer taking a photo.
        final int maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        find(getExternalFilesDir(null));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, photos));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > maxCount) {
                    list.setItemChecked(position, false);
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < photos.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(photos.get(i));
                    }
                }
                if (!selected.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
                }
                finish();
            }
        });
    }

    private void find(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                find(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file.getAbsolutePath());
            }
        }
    }
}
