/*
 * Drives the point-history screen against the test server. A fresh device starts with an empty
 * history, then 21 purchases are recorded through RemoteService. A pull to refresh, a scroll to
 * the end and a second refresh check that the list loads twenty rows per page, newest first, and
 * that a refresh starts again from the first page.
 */
package com.brinorel.stocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MemberPointListActivityTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void listsHistoryWithRefreshAndLoadMore() throws Exception {
        // The nanoTime suffix gives each run a new device, so purchases left on the shared server
        // by other runs can't fill this history.
        Server.asDevice("points-" + System.nanoTime());
        MemberPointListActivity activity = Robolectric.buildActivity(MemberPointListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberPointListActivity.class)).setup().get();
        View noData = activity.findViewById(R.id.noData);
        RecyclerView list = activity.findViewById(R.id.list);
        // With no purchases yet, the screen must show its noData view.
        Server.waitFor(() -> noData.getVisibility() == View.VISIBLE);

        // 21 purchases recorded on the server, then a pull to refresh: the newest 20 first
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        for (int i = 1; i <= 21; i++) {
            // Purchase i is recorded with i points and a title ending in i, so the newest row must
            // read 21 in both its title and its points.
            assertTrue(service.insertMemberPoint(MainActivity.DEVICE_ID, i, "GPA." + i, "token", "포인트 구매 " + i)
                    .execute().isSuccessful());
        }
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        // Calling the listener taken from SwipeRefreshLayout's private field runs the same
        // callback a swipe would, without simulating the gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(refreshLayout, "mListener");
        refresh.onRefresh();
        Server.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, noData.getVisibility());
        // Lets layout finish, so findViewHolderForAdapterPosition(0) returns a bound row instead
        // of null.
        Server.idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("포인트 구매 21", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("21 스탁", ((TextView) row.findViewById(R.id.point)).getText().toString());

        // scrolling to the end loads the next page; refreshing starts again from the first
        list.scrollBy(0, 100000);
        Server.waitFor(() -> list.getAdapter().getItemCount() == 21);
        refresh.onRefresh();
        // The refresh drops the second page, so the count falls from 21 back to 20.
        Server.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }
}
