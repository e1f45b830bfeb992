/*
 * Creates an account with two bikes directly through the API and caches its token, so the garage
 * screen loads those bikes. The test checks the list and the session's bindings, then checks
 * removal in manage mode. After the removal dialog is confirmed, it checks both the screen and a
 * fresh list call to the backend, so the removal must have reached the server.
 */
package com.cytefen.thinkride.ft.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiClient;
import unnamed.AppApiService;
import unnamed.AppPrefs;
import unnamed.AppSession;

/**
 * Job 11: the garage lists the account's bikes (api/car) and removes the one chosen in manage
 * mode (api/car/remove).
 */
@RunWith(RobolectricTestRunner.class)
public class MyGarageActivityTest extends BackendTest {

    @Test
    public void listsTheBikesAndRemovesTheChosenOne() throws Exception {
        createAccount("13800000011", "secret1");
        AppApiService api = ApiClient.getClient().getApiService();
        // The login reply holds the token at data.token. It is used for the API calls here and
        // cached so the activity sends it too.
        String token = api.login("13800000011", "secret1", "password").blockingFirst()
                .getAsJsonObject("data").get("token").getAsString();
        // The two bikes differ in model and MAC, and the MAC left after removal shows which bike
        // was taken out.
        api.addCarRequest(token, "tr", "m1", "AA:00", "1").blockingFirst();
        api.addCarRequest(token, "tr", "m2", "AA:01", "1").blockingFirst();
        AppPrefs.setTokenCached(token);

        MyGarageActivity garage = Robolectric.buildActivity(MyGarageActivity.class).setup().get();
        waitFor(() -> garage.garageItems.size() == 2);
        // Loading the list also puts both bikes into the session's bindings.
        assertEquals(2, AppSession.SELF.getBindings().size());

        // The top bar's right title switches the list into manage mode.
        click(garage, R.id.top_bar_right_title_tv);
        // A row checked and unchecked again stays unchecked when another row is picked.
        garage.garageAdapter.getOnItemClickListener().onItemClick(garage.garageAdapter, garage.garageRecyclerView, 0);
        garage.garageAdapter.getOnItemClickListener().onItemClick(garage.garageAdapter, garage.garageRecyclerView, 0);
        garage.garageAdapter.getOnItemClickListener().onItemClick(garage.garageAdapter, garage.garageRecyclerView, 1);
        assertFalse(garage.garageItems.get(0).isChecked());
        // Row 1 alone is checked, so the removal below targets the bike with MAC AA:01.
        assertTrue(garage.garageItems.get(1).isChecked());
        click(garage, R.id.remove_bt);
        // The dialog's positive button confirms the removal, and the idle runs the work that click
        // posts before the test waits for the reply.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        waitFor(() -> garage.garageItems.size() == 1);
        assertEquals("AA:00", garage.garageItems.get(0).getMac());
        // Page 0 with size 10 covers every bike the account has, so exactly one binding must be
        // left on the server.
        JsonObject left = api.listCars(token, 0, 10).blockingFirst();
        assertEquals(1, left.getAsJsonObject("data").getAsJsonArray("bind_infos").size());
    }
}
