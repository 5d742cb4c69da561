/*
 * Shows a native ad and a three-column grid of other apps, then moves on to ThirdSplashActivity
 * when the continue image is tapped. The grid's ids come from the comma-separated
 * GlobalAppsMedia.app_first_app_list. Entries are either reused from the shared
 * GlobalAppsMedia.global_firstAppsMedia cache or fetched again with Volley. A fetch fills the
 * cache with only the entries whose ids are on that list, leaving out this app's own entry. The
 * continue tap increments the click counter shared through AdInterGD, and on every
 * app_fb_banner-th click an interstitial runs before the next screen opens.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Adapter.SecondAppAdapter;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdNativeGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppData;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondSplashActivity extends AppCompatActivity {
    private RecyclerView recycler_secondapps;
    private ImageView splash_letgo;
    private SecondAppAdapter secondAppAdapter;
    /**
     * Holds the ids allowed into the grid; because it comes from Arrays.asList it is a fixed-size
     * view and cannot be added to.
     */
    List<String> secongappslist;
    public String volly_req = "volly_req";
    /**
     * Gathers every id from the response, whether or not it is shown.
     */
    List<String> secongapps_id = new ArrayList<>();
    private ArrayList<GlobalAppData> secongAppDataArrayList = new ArrayList<>();
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_activity_secondsplash);


        AdNativeGD.getInstance().showNative300(SecondSplashActivity.this,
                findViewById(R.id.native_ad_container));


        // Matching later is exact string equality, so list items must be written without spaces
        // around the commas.
        String[] secondsplit = GlobalAppsMedia.app_first_app_list.split(",");
        secongappslist = new ArrayList<>();
        secongappslist = Arrays.asList(secondsplit);
        recycler_secondapps = findViewById(R.id.recycler_secondapps);
        splash_letgo = findViewById(R.id.splash_letgo);


        recycler_secondapps.setFocusable(false);

        layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL,
                false);
        recycler_secondapps.setLayoutManager(layoutManager);


        splash_letgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AdInterGD.getInstance().adClick++;
                // For example, with app_fb_banner at 3, clicks 3, 6 and 9 show the interstitial
                // first and the others go straight on; a value of 0 would throw
                // ArithmeticException.
                if (AdInterGD.getInstance().adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(SecondSplashActivity.this, new AdInterGD.MyCallbackAds() {
                        @Override
                        public void callbackCall() {


                            // The next screen opens only once the ad code invokes this callback.
                            Intent i = new Intent(SecondSplashActivity.this, ThirdSplashActivity.class);
                            startActivity(i);

                        }
                    });
                } else {
                    Intent i = new Intent(SecondSplashActivity.this, ThirdSplashActivity.class);
                    startActivity(i);
                }



            }
        });


        // The counter is bumped before the test, so the visit that raises it to 10, 20 and so on
        // refetches even when the cache is full.
        GlobalAppsMedia.app_first_list_count++;

        // Reload the list when nothing is cached yet, and on every tenth visit
        if (GlobalAppsMedia.global_firstAppsMedia.size() == 0) {

            getFirstAppList();

        } else if (GlobalAppsMedia.app_first_list_count % 10 == 0) {

            getFirstAppList();

        } else {


            // Cached path: no network call, the grid is built from the shared list at once.
            secondAppAdapter = new SecondAppAdapter(SecondSplashActivity.this, GlobalAppsMedia.global_firstAppsMedia);
            recycler_secondapps.setLayoutManager(layoutManager);
            recycler_secondapps.setAdapter(secondAppAdapter);

        }


    }

    /**
     * Left empty so the back key does nothing; the continue image is the only way forward.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fetches the app catalogue asynchronously, and Volley delivers the listener on the main
     * thread, which lets it touch views directly.
     */
    private void getFirstAppList() {

        // The URL is the three configured strings joined with no separator.
        StringRequest postRequest = new StringRequest(
                Request.Method.GET,
                GlobalAppsMedia.global_mainapi + GlobalAppsMedia.global_apps + GlobalAppsMedia.global_moreapps,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {

                                // A missing "moreapp" array or a missing key in any entry throws
                                // into the catch; entries kept before that point stay in the list
                                // and in the grid.
                                JSONObject jsnobject = new JSONObject(response);
                                JSONArray jsonMainNode = jsnobject.getJSONArray("moreapp");

                                for (int i = 0; i < jsonMainNode.length(); i++) {
                                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                                    String id = jsonChildNode.getString("id");
                                    String appname = jsonChildNode.getString("appname");
                                    String appimage = jsonChildNode.getString("appimage");
                                    String applink = jsonChildNode.getString("applink");
                                    secongapps_id.add(id);
                                    // Only ids from the configured list become grid items, in the
                                    // order the response gives them.
                                    if (secongappslist.contains(id)) {

                                        GlobalAppData globalAppData = new GlobalAppData();
                                        globalAppData.setId(id);
                                        globalAppData.setAppname(appname);
                                        globalAppData.setAppimage(appimage);
                                        globalAppData.setApplink(applink);
                                        secongAppDataArrayList.add(globalAppData);
                                        // This app's own entry, whose store link names this
                                        // package as its id, is dropped.
                                        if (getPackageName().equalsIgnoreCase(Uri.parse(applink).getQueryParameter("id"))) {
                                            // The store link's "id" query parameter is compared,
                                            // ignoring case, to this package name.
                                            secongAppDataArrayList.remove(globalAppData);
                                        }
                                        // The cache now points at this activity's own list object,
                                        // so later visits share whatever it holds.
                                        GlobalAppsMedia.global_firstAppsMedia = secongAppDataArrayList;

                                        // The adapter is rebuilt after each kept entry, so the
                                        // grid shows the list as it stands at that moment.
                                        secondAppAdapter = new SecondAppAdapter(SecondSplashActivity.this, GlobalAppsMedia.global_firstAppsMedia);
                                        recycler_secondapps.setLayoutManager(layoutManager);
                                        recycler_secondapps.setAdapter(secondAppAdapter);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only logged; on a first visit the grid stays empty.
                VolleyLog.d("", "Error: " + error.getMessage());
            }
        });
        // Queued on the application-wide request queue under the tag held in volly_req.
        MyApplication.getInstance().addToRequestQueue(postRequest, volly_req);

    }

}
