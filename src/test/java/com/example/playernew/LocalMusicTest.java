package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.playernew.free.ui.activity.LocalActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Local music screens (jobs J25-J27, J29-J33) on songs put into a test media store. */
public class LocalMusicTest extends AppTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalMediaStore.install(mApp);
    }

    /** Texts of one id in each bound row of a list. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    private static void idle() {
        pumpUntil(() -> false, 300);
    }

    @Test
    public void localScreenShowsSongsArtistsAndAlbumsInTabs() {
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        LocalMediaStore.add("Alpha", "Bob", "Letters", 200000);
        LocalMediaStore.add("Rain", "Ann", "Weather", 150000);
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        idle();
        ViewPager vp = local.findViewById(R.id.vp_local);
        TabLayout tabs = local.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Artists", tabs.getTabAt(1).getText().toString());

        assertEquals("3 songs", ((TextView) local.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(List.of("Alpha", "Blue Sky", "Rain"), texts(local.findViewById(R.id.rv_song), R.id.tv_title));

        tabs.getTabAt(1).select();
        idle();
        RecyclerView artists = vp.findViewById(R.id.rv_artist);
        assertEquals(List.of("Ann", "Bob"), texts(artists, R.id.tv_name));
        assertEquals(List.of("2", "1"), texts(artists, R.id.tv_count));

        tabs.getTabAt(2).select();
        idle();
        assertEquals(List.of("Letters", "Weather"), texts(vp.findViewById(R.id.rv_album), R.id.tv_title));
    }
}
