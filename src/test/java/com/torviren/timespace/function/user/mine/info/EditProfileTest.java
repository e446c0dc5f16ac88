/*
 * Robolectric test that walks the profile edit flow against a fresh backend. It opens the edit
 * screen from the mine tab's name, then changes the nickname on its own screen and the sex through
 * a popup. It feeds an avatar straight into onActivityResult. Each change is checked in the
 * backend store's user map, and where the app caches the value, in AppStateManager too.
 */
package com.torviren.timespace.function.user.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.function.user.mine.MineFragment;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.AppStateManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Edit my profile: from the mine tab's card to the edit screen, nickname, sex and avatar. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private Backend backend;
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // The store's own user map, read later to see what the app sent to the backend.
        me = backend.store.createUser("13900000021", "a123456");
        AppHost.logIn(backend, "13900000021");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MineSettingFragment openEditScreen() throws Exception {
        MainActivity main = ProfileScreens.openMineTab();
        // Clicking the card's name starts the edit screen in a new activity, which openStarted
        // picks up.
        ProfileScreens.fragment(main, MineFragment.class).getView().findViewById(R.id.tvName).performClick();
        return ProfileScreens.fragment(ProfileScreens.openStarted(), MineSettingFragment.class);
    }

    @Test
    public void nicknameSexAndAvatarReachTheBackend() throws Exception {
        MineSettingFragment edit = openEditScreen();
        // The expected default nickname ends with the last four digits of the phone number
        // 13900000021.
        AppHost.loopUntil(() -> "用户0021".equals(ProfileScreens.text(edit, R.id.tvNickName)));

        edit.getView().findViewById(R.id.llNickName).performClick();
        FragmentActivity nickScreen = ProfileScreens.openStarted();
        ModifyNikeFragment nick = ProfileScreens.fragment(nickScreen, ModifyNikeFragment.class);
        ((EditText) nick.getView().findViewById(R.id.etNike)).setText("新名字");
        ProfileScreens.findText(nick.getView(), nick.getString(R.string.app_commit)).performClick();
        // The nickname screen finishing marks the commit as done; only then are the store and app
        // state checked.
        AppHost.loopUntil(nickScreen::isFinishing);
        assertEquals("新名字", me.get("nickName"));
        assertEquals("新名字", AppStateManager.getInstance().getUserInfo().getNickName());

        edit.getView().findViewById(R.id.llSex).performClick();
        // The sex picker is a popup window, reached through Robolectric's latest popup rather than
        // the view tree.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvMan).performClick();
        AppHost.loopUntil(() -> edit.getString(R.string.app_man).equals(ProfileScreens.text(edit, R.id.tvSex)));
        // Choosing the man option is expected to be stored as "1".
        assertEquals("1", me.get("sex"));

        // Permissions are granted first so the avatar path is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A tiny temporary file stands in for the chosen photo; only its .jpg name is checked
        // after upload.
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia(photo.getPath(), 0, 1, "image/jpeg");
        // The compress path points at the same file, so whichever path the app uploads, the file
        // exists.
        media.setCompressPath(photo.getPath());
        // The picker UI is skipped by handing the fragment the result intent PictureSelector would
        // return for CHOOSE_REQUEST.
        edit.onActivityResult(com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        AppHost.loopUntil(() -> me.get("headerUrl") != null);
        assertTrue(String.valueOf(me.get("headerUrl")).endsWith(".jpg"));
        // The upload reaches the store first; the cached user info updates afterwards, so it is
        // polled separately.
        AppHost.loopUntil(() -> String.valueOf(me.get("headerUrl")).equals(AppStateManager.getInstance().getUserInfo().getHeaderUrl()));
    }
}
