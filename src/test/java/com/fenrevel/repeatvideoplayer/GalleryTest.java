/*
 * Drives the import flow end to end under Robolectric. A fake provider answers the media store
 * queries. setUp opens the launcher with every permission granted and clicks import, so each test
 * starts at the source dialog. The tests then follow the in-app gallery, the system picker and the
 * back path to the intent that opens the player, or to a toast. A last test pins formatFileSize's
 * units and rounding.
 */
package com.fenrevel.repeatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.fenrevel.repeatvideoplayer.myslider.ActivityTrimmerNew;
import com.fenrevel.repeatvideoplayer.videogallery.ActivityVideoGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The device's media store: two videos, rows of _id, _data, _display_name and _size, each
     * answered in the columns that the query names. Under any other authority it answers as a
     * file manager's provider does: a row with no _data column.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows in the fixed column order _id, _data, _display_name, _size; the second size is
         * exactly 1024³ bytes, the boundary where the output switches to GB.
         */
        static final Object[][] VIDEOS = {
                {1L, "/sdcard/Movies/first.mp4", "first.mp4", 1536L},
                {2L, "/sdcard/Movies/second.mp4", "second.mp4", 1024L * 1024 * 1024}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any authority other than media, such as the files one registered in the picker test,
            // gets a one-column row, so the launcher finds no _data for it.
            if (!uri.getAuthority().equals("media")) {
                MatrixCursor other = new MatrixCursor(new String[]{"_display_name"});
                other.addRow(new Object[]{uri.getLastPathSegment()});
                return other;
            }
            // Columns follow the caller's projection, not the table order, so the gallery's query
            // for _data, _display_name and _size gets them at indices 0, 1 and 2.
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            for (Object[] video : VIDEOS) {
                // A last segment of "media", as the collection URI ends, matches every video; a
                // numeric segment matches only the row with that id, so id 9 yields an empty
                // cursor.
                if (id.equals("media") || id.equals(String.valueOf(video[0]))) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : projection) {
                        row.add(video[java.util.Arrays.asList("_id", "_data", "_display_name", "_size").indexOf(column)]);
                    }
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    ActivityMainLauncher launcher;

    @Before
    public void setUp() {
        // Clears the PrefsManager singleton so it is rebuilt over this test's application.
        PrefsManager.instance = null;
        // Registers the provider under the media authority that MediaStore URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // With these granted, the import click opens the source dialog directly instead of
        // requesting permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LauncherTest.PERMISSIONS);
        launcher = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        launcher.findViewById(R.id.btnImport).performClick();
    }

    /**
     * Consumes the next started intent, so each call must directly follow the step that started
     * the player.
     */
    void assertTrimmerOpensWith(String path) {
        Intent trimmer = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityTrimmerNew.class.getName(), trimmer.getComponent().getClassName());
        assertEquals(path, trimmer.getStringExtra("videouripath"));
    }

    @Test
    public void pickingFromTheGalleryOpensThePlayerWithThatVideo() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomGallery).performClick();
        // The custom gallery is started for a result, which the test later feeds back by hand.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ActivityVideoGallery.class.getName(), request.intent.getComponent().getClassName());

        // Built from the launcher's own request intent, so it runs as the launcher started it.
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class, request.intent).setup().get();
        ListView list = gallery.findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getCount());
        // 1536 bytes are 1.5 KB, printed with two decimals, while the exact 1 GB row prints with
        // none.
        assertEquals("first.mp4\n1.50 KB", list.getAdapter().getItem(0));
        assertEquals("second.mp4\n1 GB", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result data is null, so the launcher must take the path from the gallery's static
        // field, set by the click on row 1.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrimmerOpensWith("/sdcard/Movies/second.mp4");
    }

    @Test
    public void backingOutOfTheGalleryStartsNothing() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomGallery).performClick();
        Intent gallery = shadowOf(launcher).getNextStartedActivity();
        // Cancelling must start nothing, so the next started activity is null.
        shadowOf(launcher).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void systemPickerResultOpensThePlayerOrToastsForAnUnknownVideo() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFileManager).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        assertEquals(videos, pick.getData());

        // Id 1 resolves through the provider to the first video's _data path.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(videos, "1")));
        assertTrimmerOpensWith("/sdcard/Movies/first.mp4");

        // Id 9 matches no row, so the empty cursor leads to a toast instead of the player.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(videos, "9")));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("Something went wrong.Please Try Again", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Registering the same class under "files" adds an authority whose rows have only
        // _display_name.
        Robolectric.setupContentProvider(MediaProvider.class, "files");
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/clip.mp4")));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("Something went wrong.Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 1023 stays in bytes and 1024 becomes 1 KB; exact 1 KB, 1 MB and 1 GB print without decimals,
     * while 2.5 MB and 3 GB print with two.
     */
    @Test
    public void formatFileSizeUnitsAndBoundaries() {
        AppUtils utils = new AppUtils();
        assertEquals("1023 Byte", utils.formatFileSize(1023));
        assertEquals("1 KB", utils.formatFileSize(1024));
        assertEquals("1.50 KB", utils.formatFileSize(1536));
        assertEquals("1 MB", utils.formatFileSize(1024 * 1024));
        assertEquals("2.50 MB", utils.formatFileSize(1024 * 1024 * 5 / 2));
        assertEquals("1 GB", utils.formatFileSize(1024L * 1024 * 1024));
        assertEquals("3.00 GB", utils.formatFileSize(3L * 1024 * 1024 * 1024));
    }
}
