package app.tv.client.platform.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.btes.tv.platform.R;

import app.controller.HomeScreen;

/**
 * The launcher activity: it hosts the home screen.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_frame, new HomeScreen()).commitNow();
        }
    }
}
