/*
 * Queries the media store for every video's path, name and size and shows one name-and-size row
 * per video. On a tap it hands the chosen path back to its caller through a static field, then
 * finishes with RESULT_OK.
 */
package com.fenrevel.repeatvideoplayer.videogallery;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrevel.repeatvideoplayer.AppUtils;
import com.fenrevel.repeatvideoplayer.R;

import java.util.ArrayList;

/**
 * Lists the device's videos by name and size. A tap stores the video's path in
 * selectedVideoPath, which ActivityMainLauncher reads on RESULT_OK.
 */
public class ActivityVideoGallery extends Activity {

    /**
     * Static, so it outlives this activity and keeps the last choice until another tap replaces
     * it; nothing here clears it.
     */
    public static String selectedVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        // paths and rows are filled in step, so a list position indexes the matching path.
        final ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        // Column indices 0, 1 and 2 below follow the order of this projection.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                null, null, null);
        // A null cursor leaves both lists empty, so the screen shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                // For example, 1536 bytes yields a second line of "1.50 KB".
                rows.add(cursor.getString(1) + "\n" + new AppUtils().formatFileSize(cursor.getLong(2)));
            }
            cursor.close();
        }

        ListView videoList = findViewById(R.id.videoList);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVideoPath = paths.get(position);
                // The result carries no data intent; the caller must read selectedVideoPath.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
