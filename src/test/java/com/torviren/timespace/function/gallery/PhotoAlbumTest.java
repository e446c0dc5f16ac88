/*
 * Tests of the user's photo album against a backend seeded with pictures 901 and 902. openAlbum
 * starts the album fragment for the logged-in user's code and waits for three cells: both pictures
 * plus the add-photo cell, whose view type is -10000. The add test goes from the add cell through
 * the popup and the picker result to the upload, the backend's object map, and an image loader
 * read-back. The delete test opens the viewer from a picture cell, then enters edit mode, selects
 * the first picture and deletes it. Both tests read the backend's live picture list.
 */
package com.torviren.timespace.function.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import backend.ProfileRoutes;

/** My photo album, as my homepage opens it: view, add (through object storage), delete, the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumTest {

    private Backend backend;
    private Map<String, Object> me;
    /**
     * Login row for the seeded user; its user code selects whose album the fragment opens.
     */
    private UserInfoTable table;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        me = backend.store.createUser("13900000031", "a123456");
        // The list returned is the backend's own list for this user, so adding to it seeds the
        // album before login and shows later uploads and deletions.
        List<Map<String, Object>> pictures = ProfileRoutes.of(backend).list(me, "pictures");
        for (int id = 901; id <= 902; id++) {
            Map<String, Object> picture = new java.util.LinkedHashMap<>();
            picture.put("id", id);
            picture.put("imgUrl", "http://127.0.0.1/p" + id + ".jpg");
            pictures.add(picture);
        }
        // logIn returns the user's table row, kept for its user code.
        table = AppHost.logIn(backend, "13900000031");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UserPictureListFragment openAlbum() throws Exception {
        com.torviren.timespace.common.activity.FragmentActivity.startFragment(UserPictureListFragment.newInstance(table.getUserCode()));
        UserPictureListFragment album = ProfileScreens.fragment(ProfileScreens.openStarted(), UserPictureListFragment.class);
        RecyclerView list = album.getView().findViewById(R.id.recyclerView);
        // the two pictures and the add-photo cell
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return album;
    }

    /** The n-th cell showing a picture (not the add-photo cell). */
    private static android.view.View pictureCell(RecyclerView list, int n) {
        // Skips children of view type -10000 (the add cell) and counts down n only on picture
        // cells, because the && stops before n-- for the add cell. With children [add, p1, p2] and
        // n = 1, p1 takes n from 1 to 0 without matching, and p2 matches. Returns null when fewer
        // than n + 1 picture cells are laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() != -10000 && n-- == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void addAPhotoThroughObjectStorage() throws Exception {
        UserPictureListFragment album = openAlbum();
        RecyclerView list = album.getView().findViewById(R.id.recyclerView);
        // Clicks every laid-out child of the add-cell type; the album has one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == -10000) {
                list.getChildAt(i).performClick();
            }
        }
        // The add cell shows a popup, and its tvPic entry must start PictureSelectorActivity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPic).performClick();
        FragmentActivity host = album.getActivity();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Writes a 48×32 red PNG to a temp file so the upload carries real image bytes that can be
        // compared afterwards.
        File photo = File.createTempFile("photo", ".png");
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        Graphics paint = image.getGraphics();
        paint.setColor(Color.RED);
        paint.fillRect(0, 0, 48, 32);
        ImageIO.write(image, "png", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // Delivers the picker's result straight to the fragment under the gallery request code, as
        // if the selector had returned the photo.
        album.onActivityResult(ImagePickHelper.REQUEST_CODE_GALLERY, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(photo.getPath(), 0, 1, "image/png"))));
        // Three pictures in the backend and four cells: the three pictures plus the add cell.
        AppHost.loopUntil(() -> ProfileRoutes.of(backend).list(me, "pictures").size() == 3 && list.getAdapter().getItemCount() == 4);
        // Index 0 is read as the new picture, so the upload is expected to put it first in the
        // backend list.
        String url = String.valueOf(ProfileRoutes.of(backend).list(me, "pictures").get(0).get("imgUrl"));
        // Takes the first stored object key, which the test expects to be the upload; the recorded
        // URL must end with that key and the stored bytes must equal the PNG file.
        String key = new ArrayList<>(ProfileRoutes.of(backend).objects.keySet()).get(0);
        assertArrayEquals(bytes, ProfileRoutes.of(backend).objects.get(key));
        assertTrue(url + " names " + key, url.endsWith(key));
        // the image loader reads the photo back from the address the app recorded, and its cell shows it
        File read = Executors.newSingleThreadExecutor().submit(() ->
                ImageLoader.with(RuntimeEnvironment.getApplication()).asFile().load(url).submit().get()).get();
        assertArrayEquals(bytes, Files.readAllBytes(read.toPath()));
        // The first picture cell is the new photo, and its image view gets a drawable once loading
        // finishes.
        AppHost.loopUntil(() -> ((ImageView) pictureCell(list, 0).findViewById(R.id.ivImage)).getDrawable() != null);
        AppHost.showScreen(host, "photo-album");
    }

    @Test
    public void deleteAPhotoAndOpenTheViewer() throws Exception {
        UserPictureListFragment album = openAlbum();
        RecyclerView list = album.getView().findViewById(R.id.recyclerView);
        // Tapping a picture starts the viewer; looking up PicturePreviewFragment in the started
        // activity checks that it opened.
        pictureCell(list, 0).performClick();
        FragmentActivity viewer = ProfileScreens.openStarted();
        ProfileScreens.fragment(viewer, PicturePreviewFragment.class);

        ProfileScreens.findText(album.getView(), "编辑").performClick();
        // Edit mode shows each cell's selection mark; waiting for it to become visible ensures the
        // tap below lands on a shown view.
        AppHost.loopUntil(() -> pictureCell(list, 0).findViewById(R.id.ivSelected).getVisibility() == android.view.View.VISIBLE);
        pictureCell(list, 0).findViewById(R.id.ivSelected).performClick();
        // the same button again: a tap counts only after the debounce interval
        Thread.sleep(1100);
        ProfileScreens.findText(album.getView(), "删除").performClick();
        // Deleting picture 901 leaves one picture in the backend and two cells, the remaining
        // picture and the add cell.
        AppHost.loopUntil(() -> ProfileRoutes.of(backend).list(me, "pictures").size() == 1 && list.getAdapter().getItemCount() == 2);
        assertEquals(902, ((Number) ProfileRoutes.of(backend).list(me, "pictures").get(0).get("id")).intValue());
    }
}
