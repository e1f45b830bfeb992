/*
 * Hosts a screen with a toolbar, a map bottom fragment and a help text that the help menu item
 * shows or hides. The fragment is added only on first creation; after a restore the fragment
 * manager brings back the earlier one, so it is kept rather than replaced by a new instance.
 */
package com.cytefen.thinkride.ft.bluetooth.classic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseBTActivity;
import com.cytefen.thinkride.ft.amap.map.AmapBottomFragment;

public class ClassicBTMainActivity extends BaseBTActivity {

  /**
   * Starts the screen from any Context; the Intent carries no extras.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, ClassicBTMainActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_classic_bt_main);
    setupToolbar();
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.sample_content_fragment, new AmapBottomFragment());
      fragmentTransaction.commit();
    }
  }

  public final void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.classic_title_devices);
    // The toolbar becomes the action bar so the menu inflated in onCreateOptionsMenu appears on
    // it.
    setSupportActionBar(toolbar);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_classic_main, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_help) {
      TextView tv = findViewById(R.id.help_tv);
      // Each tap flips the help text between VISIBLE and GONE; GONE also releases its layout
      // space.
      if (tv.getVisibility() == View.VISIBLE) {
        tv.setVisibility(View.GONE);
      } else {
        tv.setVisibility(View.VISIBLE);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

}
