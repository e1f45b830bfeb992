/*
 * Checks avatar upload from the photo album. An account is created and logged in through the API,
 * its token is cached, and HomeActivity is opened. The mine button opens a sheet whose album row
 * starts a pick intent, and the test answers it with a small PNG served for a content URI. It then
 * expects the file on the backend, a cached avatar, and the picture in the mine header. A second
 * HomeActivity then starts with the avatar cached.
 */
package com.cytefen.thinkride.ft.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.ApiClient;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest extends BackendTest {

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string.
     * It returns null if there is none.
     */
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
    public void albumPictureIsUploadedAndShownInTheMineHeader() throws Exception {
        createAccount("13800000001", "secret1");
        JsonObject login = ApiClient.getClient().getApiService().login("13800000001", "secret1", "password").blockingFirst();
        AppPrefs.setTokenCached(login.getAsJsonObject("data").get("token").getAsString());
        // Robolectric leaves the manifest's content providers to the test: start Picasso's as the system does.
        ProviderInfo picasso = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.cytefen.thinkerride.com.squareup.picasso", 0);
        // The provider class is loaded by the name the manifest declares, so its own start-up code
        // runs under the authority the manifest gives it.
        Robolectric.setupContentProvider(Class.forName(picasso.name).asSubclass(ContentProvider.class), picasso.authority);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        click(home, R.id.home_mine_iv);
        View album = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.avatar_album));
        // the sheet's row is the clickable parent of its text
        ((View) album.getParent()).performClick();
        idle();
        // The album row starts an activity for a result with ACTION_PICK, which the test answers
        // itself.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 bitmap is compressed to PNG at quality 100. Its width of 3 is what the header's
        // drawable is checked against later.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] picture = png.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The resolver returns these bytes when the app opens the picked URI.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The cached avatar appears once the upload reply has been handled.
        waitFor(() -> AppPrefs.getAvatarCached() != null);
        // The backend stores the upload as avatars/<mobile>_avatar.jpg in the test folder. Its
        // bytes must equal the PNG exactly, so the picture is sent unaltered.
        assertArrayEquals(picture, Files.readAllBytes(new File(folder.getRoot(), "avatars/13800000001_avatar.jpg").toPath()));
        ImageView header = home.mineFragment.tabMineIv;
        // Picasso hands finished images to the main thread in batches, 200 ms apart.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // An intrinsic width of 3 shows the header now displays the uploaded picture rather
            // than any other drawable.
            return header.getDrawable() != null && header.getDrawable().getIntrinsicWidth() == 3;
        });
        // The whole flow must end without any toast.
        assertNull(ShadowToast.getLatestToast());
        controller.destroy();

        // A fresh start with the avatar cached opens home and loads the avatar again.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A HomeActivity that does not finish at once shows it accepts the cached login.
        assertFalse(again.isFinishing());
    }
}
