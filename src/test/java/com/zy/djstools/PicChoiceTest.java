/*
 * Drives the editor's icon picker under Robolectric and checks what gets saved. Each test opens
 * row 2 of the main list in EditActivity and opens its PicChoiceDialog from the icon layout. It
 * then picks a grid position, saves, and checks both the database row and the head views of list
 * row 2. In the grid, position 0 starts an image capture, position 1 picks the letter, and later
 * positions are picture tiles. The `edit` field is set by openIconGrid and read by dialog, pick
 * and save, so openIconGrid must run first in every test.
 */
package com.zy.djstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zy.djstools.activity.EditActivity;
import com.zy.djstools.dialog.PicChoiceDialog;
import com.zy.djstools.reminder.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Job 7: the icon grid of PicChoiceDialog, its pictures, the letter and a local image. */
public class PicChoiceTest extends AppTest {

    /**
     * The editor built by the latest openIconGrid call; dialog() searches its fragment manager, so
     * it is replaced each time the grid is reopened.
     */
    private EditActivity edit;

    /** Opens 距离元旦 (row 2, picture 1) in the editor and its icon dialog. */
    private GridView openIconGrid() {
        launchMain();
        // The click only records a start request on the main activity, so the intent is taken from
        // its shadow and used to build EditActivity by hand.
        list().performItemClick(row(2), 2, 0);
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        edit.findViewById(R.id.icon_layout).performClick();
        // Lets the dialog fragment added by the icon click attach before its grid is looked up.
        idle(0);
        GridView grid = dialog().getDialog().findViewById(R.id.pic_grid);
        // Two cells precede the picture resources: the capture tile and the letter tile.
        assertEquals(2 + PicChoiceDialog.picResIds.length, grid.getAdapter().getCount());
        return grid;
    }

    /**
     * Returns null once the dialog is dismissed; the tests use that to check that a pick closes
     * it.
     */
    private PicChoiceDialog dialog() {
        for (Object fragment : edit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PicChoiceDialog) return (PicChoiceDialog) fragment;
        }
        return null;
    }

    private void pick(GridView grid, int position) {
        // getChildAt indexes visible children, so this only matches the adapter position while the
        // grid is scrolled to the top.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(0);
    }

    /**
     * Pausing and resuming the main controller brings the list back to the foreground, then the
     * test waits for row 2's head image to be loaded.
     */
    private void save() throws InterruptedException {
        tap(edit.findViewById(R.id.right_tv));
        mainController.pause().resume();
        idle(0);
        waitForImage((ImageView) row(2).findViewById(R.id.head_iv));
    }

    @Test
    public void aPictureTileOrTheLetterIsSavedAndShown() throws Exception {
        GridView grid = openIconGrid();
        // Position 3 is the second picture tile and is expected to store mipmapId 1.
        pick(grid, 3);
        assertNull(dialog());
        save();
        assertEquals(1, dbRow("距离元旦").mipmapId);
        ImageView head = row(2).findViewById(R.id.head_iv);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertNotNull(head.getDrawable());

        grid = openIconGrid();
        // The letter tile clears both the mipmap id (-1) and the path, and the row shows the
        // title's first character instead of an image.
        pick(grid, 1);
        save();
        assertEquals(-1, dbRow("距离元旦").mipmapId);
        assertEquals("", dbRow("距离元旦").path);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.head_tv).getVisibility());
        assertEquals("距", text(row(2), R.id.head_tv));
    }

    @Test
    public void aCapturedLocalImageBecomesTheIcon() throws Exception {
        GridView grid = openIconGrid();
        pick(grid, 0);
        // Picking position 0 starts the camera for a result, with the target file passed through
        // EXTRA_OUTPUT as a file-provider uri.
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zy.djstools.fileprovider", output.getAuthority());

        // the camera writes the picture to the file behind the uri and answers RESULT_OK
        File file = new File(FileUtils.PICTURES_DIR, output.getLastPathSegment());
        // Writes a small solid PNG so the file behind the uri decodes as a real image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The result data is an empty intent because the picture arrives through the output file,
        // not through the result.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle(0);
        assertNull(dialog());
        save();

        // The saved path is the absolute path of the captured file, resolved from the uri's last
        // segment inside FileUtils.PICTURES_DIR.
        assertEquals(file.getAbsolutePath(), dbRow("距离元旦").path);
        ImageView head = row(2).findViewById(R.id.head_iv);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertNotNull(head.getDrawable());
    }
}
