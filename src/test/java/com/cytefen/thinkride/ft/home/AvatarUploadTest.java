package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import unnamed.ApiClient;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest extends BackendTest {

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void albumPictureReachesTheBackend() throws Exception {
        createAccount("13800000001", "secret1");
        JsonObject login = ApiClient.getClient().getApiService().login("13800000001", "secret1", "password").blockingFirst();
        AppPrefs.setTokenCached(login.getAsJsonObject("data").get("token").getAsString());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        click(home, R.id.home_mine_iv);
        View album = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.avatar_album));
        // the sheet's row is the clickable parent of its text
        ((View) album.getParent()).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        byte[] picture = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> AppPrefs.getAvatarCached() != null);
        assertArrayEquals(picture, Files.readAllBytes(new File(folder.getRoot(), "avatars/13800000001_avatar.jpg").toPath()));
        controller.destroy();
    }
}
