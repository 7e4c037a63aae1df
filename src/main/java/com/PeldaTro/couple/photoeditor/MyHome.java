/*
 * Shows the entries of two external-storage folders, the AppUtility.photodir folder and a
 * favorites folder, as a two-column grid under a Photos/Favorites tab bar, with a toolbar that
 * slides away while the list scrolls. onCreate sets up the window, the toolbar (through
 * initComponent), the scroll listener and the tabs, then loads the photos folder once. Picking a
 * tab lists that tab's folder again, sorts it newest first, wraps each entry in a Movie1 and sets
 * a new adapter on the same RecyclerView. listFile and the name/path arrays hold whichever folder
 * was loaded last, and Const.favval records which tab did the loading.
 */
package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.adapter.favphotoadapter;
import com.PeldaTro.couple.photoeditor.adapter.photoadapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Both folder listings share one RecyclerView. Only the adapter and the list behind it change
 * between tabs, so every load must replace the layout manager and the adapter together.
 */
public class MyHome extends AppCompatActivity {


    String[] stickerNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Holds the Movie1 entries for the photos tab. The same instance is cleared and refilled on
     * each load, and it is handed to photoadapter as is.
     */
    private List<Object> movies3;
    /**
     * Same role as movies3, but for the favorites tab, and it is handed to favphotoadapter.
     */
    private List<Object> favmovies3;
    /**
     * Refers to the same view as the local recyclerView in onCreate, because both look up
     * R.id.recycler_view.
     */
    private RecyclerView m_Recycler1;
    String url = "https://photoapp.example/webservice/get_appimages.php";
    private String TAG;
    Button cancel, exit;
    private LinearLayout m_Toolbar_container;
    /**
     * Cached in initComponent. onHide moves the toolbar container up by exactly this many pixels.
     */
    private int m_Toolbar_height;
    private int tabposition;

    private TextView txttitle;
    private TabLayout tabLayout;


    /**
     * Overwritten by every folder load on either tab, so it reflects the last tab loaded, not the
     * one in view.
     */
    private File[] listFile;

    private String interstiaid;
    String AD_UNIT_ID;
    String APP_ID;


    photoadapter myPhotoAdapter4;
    /**
     * FileNameStrings and FilePathStrings are parallel to the sorted listFile. Index i in each
     * describes the same entry.
     */
    private String[] FileNameStrings;
    private String[] FilePathStrings;


    private Bitmap transparentBitmap;

    /**
     * itemcount4 is the entry count of the photos folder and count_ads4 is that count divided by
     * 10 with integer division. For example, 25 entries give 2 and 9 entries give 0. Only the
     * online branches set these. Otherwise they keep their last value, or 0 as int fields if never
     * set.
     */
    private int itemcount4, count_ads4;
    private int itemcount5, count_ads5;
    private int mainCategoryId, mainBgId, mainstickerCatId, mainstickerId;


    favphotoadapter myfavPhotoAdapter;

    /**
     * Captured once at construction so the anonymous tab listener can reach the activity. Inside
     * that listener, `this` refers to the listener instead.
     */
    final Context context = this;
    AppUtility appUtility;

    private LinearLayout imgBack;
    private TextView photo1, photo2;
    /**
     * Set to 1 by favloadMenu4.
     */
    public int myphoto=0;

    /**
     * The order of calls matters here. initComponent has to run before the first folder load,
     * because it creates appUtility, which every load calls. The tab listener is attached after
     * the first tab is selected, so that selection does not start a second load.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // A translucent window format lets the fade_in/fade_out transition blend with what is
        // behind the activity.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Window features have to be requested before setContentView below, or the platform
        // rejects the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the activity fills the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.my_photo);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        imgBack = findViewById(R.id.imgBack);

        // recyclerView and m_Recycler1 are the same view. The local is used for setup here, and
        // the field is used by the loads and by the listener.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        m_Recycler1 = this.findViewById(R.id.recycler_view);
        m_Toolbar_container = findViewById(R.id.toolbarContainer);

        // Creates appUtility and m_Toolbar_height. Without this call, the storage checks below
        // would throw a NullPointerException on a null appUtility.
        initComponent();

        // The toolbar and the tabs sit over the list, so a top padding equal to their combined
        // height keeps the first row visible. For example, a 56 px toolbar plus 48 px tabs gives
        // 104 px.
        int initialPadding = Utils.getToolbarHeight(this) + Utils.getTabsHeight(this);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), initialPadding, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        // This linear manager stays in effect only if the storage checks fail. Every successful
        // load replaces it with a two-column staggered grid.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // The listener reports scroll movement, and the three callbacks move m_Toolbar_container
        // to match: it follows the finger, then snaps fully in or fully out.
        recyclerView.addOnScrollListener(new HidingScrollListener(this) {
            @Override
            public void onMoved(int distance) {
                // A negative translation moves the container up by the distance scrolled. For
                // example, a distance of 30 puts it 30 px above its rest position.
                m_Toolbar_container.setTranslationY(-distance);
            }

            @Override
            public void onShow() {
                // Slides back to the rest position and slows down toward the end (deceleration
                // factor 2).
                m_Toolbar_container.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void onHide() {
                // Speeds up as it leaves and ends m_Toolbar_height pixels above its rest position.
                m_Toolbar_container.animate().translationY(-m_Toolbar_height).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });

        // 0 marks the photos tab as the one whose folder was loaded last. The favorites branch
        // sets it to 1.
        Const.favval=0;
        movies3 = new ArrayList<>();
        favmovies3 = new ArrayList<>();

        tabLayout=findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Photos"));
        tabLayout.addTab(tabLayout.newTab().setText("Favorites"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
        tabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
        tabLayout.setSelectedTabIndicatorHeight(8);
        // The first tab is selected before the listener is attached, so onTabSelected does not
        // fire for it. The photos grid comes from the load at the end of onCreate instead.
        this.tabposition = 0;
        tabLayout.getTabAt(this.tabposition).select();


        // Each selection rebuilds the grid from disk, so files added or removed while the activity
        // is open show up on the next tab switch. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Position 0 is the "Photos" tab and position 1 is the "Favorites" tab, in the
                // order they were added above.
                switch (tab.getPosition()) {
                    case 0:


                        // The loop below appends to this same list. Without the clear, switching
                        // back to Photos would show every entry twice.
                        movies3.clear();

                        Const.favval=0;
                        // The online and offline branches read the same folder. The difference is
                        // that the online one also updates itemcount4 and count_ads4.
                        if (InternetConnection.checkConnection(context)) {


                            // Loads only when external storage is mounted and writable. Otherwise
                            // the grid keeps whatever adapter it had before.
                            if (appUtility.isExternalStorageAvailable() && appUtility.isExternalStorageAvailableAndWriteable()) {
                                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                // The folder path is the external storage root plus
                                // AppUtility.photodir.
                                String TargetPath = ExternalStorageDirectoryPath + "/" + AppUtility.photodir;
                                File targetDirector = new File(TargetPath);
                                if (!targetDirector.exists()) {

                                    // The result of mkdirs is not checked. If creation fails,
                                    // listFiles returns null, which the next step handles.
                                    targetDirector.mkdirs();
                                }


                                listFile = targetDirector.listFiles();
                                // An unreadable folder lists as null and shows as empty.
                                if (listFile == null) {
                                    listFile = new File[0];
                                }
                                // Sized from the listing, so an empty folder gives zero-length
                                // arrays and an empty grid.
                                FilePathStrings = new String[listFile.length];
                                FileNameStrings = new String[listFile.length];


                                Log.d("this.listFile.length " + listFile.length, "i: " + listFile.length);
                                // newest files first
                                Arrays.sort(listFile, new Comparator<File>() {
                                    public int compare(File o1, File o2) {

                                        // Compares the two timestamps directly instead of
                                        // subtracting them, because subtracting two longs and
                                        // casting to int could overflow. For example, times of 200
                                        // and 100 return -1, so the entry modified at 200 comes
                                        // first. Equal times return 0 and keep no particular
                                        // order.
                                        if (o1.lastModified() > o2.lastModified()) {
                                            return -1;
                                        } else if (o1.lastModified() < o2.lastModified()) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }

                                });

                                // Walks the sorted listing, so movies3 and both arrays share the
                                // newest-first order. Subfolders are listed as entries too.
                                for (int i = 0; i < listFile.length; i++) {

                                    Log.d("FilePathStrings[i]: " + i, "i: " + i);
                                    Log.i("Pre sorted", "File last modified @ : " + new Date(listFile[i].lastModified()).toString());
                                    Movie1 movie11 = new Movie1(listFile[i].getName(), listFile[i].getAbsolutePath());


                                    movies3.add(movie11);

                                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                                    FileNameStrings[i] = listFile[i].getName();
                                }


                                itemcount4 = listFile.length;
                                // With 10 entries per step, 10 to 19 entries give 1 and 20 give 2.
                                count_ads4 = itemcount4 / 10;
                                // getRecyclerViewItems4 returns movies3 itself, so this assignment
                                // keeps the same list instance.
                                movies3 = getRecyclerViewItems4();
                                Log.d("movies1122: " + movies3.size(), "movies1212: " + movies3.size());
                                // Two columns, scrolling vertically. Items of different heights
                                // are packed without row alignment.
                                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                m_Recycler1.setLayoutManager(gridLayoutManager);
                                // Tells the RecyclerView that adapter changes do not alter its own
                                // size, so it can skip full relayouts.
                                m_Recycler1.setHasFixedSize(true);
                                // Clears any view animation set on the RecyclerView before the new
                                // adapter is attached.
                                m_Recycler1.setAnimation(null);
                                // A new adapter over the freshly filled list replaces the previous
                                // one, together with its view holders.
                                myPhotoAdapter4 = new photoadapter(context, movies3);
                                System.out.println("movies3" + String.valueOf(movies3));
                                m_Recycler1.setAdapter(myPhotoAdapter4);
                            }


                        } else {


                            // The offline path: the same listing, sorting and adapter setup, but
                            // itemcount4 and count_ads4 are left unchanged.
                            if (appUtility.isExternalStorageAvailable() && appUtility.isExternalStorageAvailableAndWriteable()) {
                                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                String TargetPath = ExternalStorageDirectoryPath + "/" + AppUtility.photodir;
                                File targetDirector = new File(TargetPath);
                                if (!targetDirector.exists()) {

                                    targetDirector.mkdirs();
                                }


                                listFile = targetDirector.listFiles();
                                if (listFile == null) {
                                    listFile = new File[0];
                                }
                                FilePathStrings = new String[listFile.length];
                                FileNameStrings = new String[listFile.length];


                                Log.d("this.listFile.length " + listFile.length, "i: " + listFile.length);
                                Arrays.sort(listFile, new Comparator<File>() {
                                    public int compare(File o1, File o2) {

                                        if (o1.lastModified() > o2.lastModified()) {
                                            return -1;
                                        } else if (o1.lastModified() < o2.lastModified()) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }

                                });

                                for (int i = 0; i < listFile.length; i++) {

                                    Log.d("FilePathStrings[i]: " + i, "i: " + i);
                                    Log.i("Pre sorted", "File last modified @ : " + new Date(listFile[i].lastModified()).toString());
                                    Movie1 movie11 = new Movie1(listFile[i].getName(), listFile[i].getAbsolutePath());


                                    movies3.add(movie11);

                                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                                    FileNameStrings[i] = listFile[i].getName();
                                }


                                movies3 = getRecyclerViewItems4();
                                Log.d("movies1122: " + movies3.size(), "movies1212: " + movies3.size());
                                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                m_Recycler1.setLayoutManager(gridLayoutManager);
                                m_Recycler1.setHasFixedSize(true);
                                m_Recycler1.setAnimation(null);
                                myPhotoAdapter4 = new photoadapter(context, movies3);
                                System.out.println("movies3" + String.valueOf(movies3));
                                m_Recycler1.setAdapter(myPhotoAdapter4);
                            }


                        }


                        break;
                    case 1:

                        // Same reason as the clear in the photos case: favmovies3 is appended to,
                        // not replaced.
                        favmovies3.clear();

                        // Marks favorites as the last tab loaded.
                        Const.favval=1;
                        if (InternetConnection.checkConnection(context)) {



                            if (appUtility.isExternalStorageAvailable() && appUtility.isExternalStorageAvailableAndWriteable()) {
                                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                // The doubled slash collapses when java.io.File normalises the
                                // path, so this resolves to the storage root's favorites folder.
                                String TargetPath = ExternalStorageDirectoryPath + "/" + "/favorites";
                                File targetDirector = new File(TargetPath);
                                if (!targetDirector.exists()) {

                                    targetDirector.mkdirs();
                                }


                                listFile = targetDirector.listFiles();
                                if (listFile == null) {
                                    listFile = new File[0];
                                }
                                FilePathStrings = new String[listFile.length];
                                FileNameStrings = new String[listFile.length];


                                Log.d("this.listFile.length " + listFile.length, "i: " + listFile.length);
                                Arrays.sort(listFile, new Comparator<File>() {
                                    public int compare(File o1, File o2) {

                                        if (o1.lastModified() > o2.lastModified()) {
                                            return -1;
                                        } else if (o1.lastModified() < o2.lastModified()) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }

                                });

                                for (int i = 0; i < listFile.length; i++) {

                                    Log.d("FilePathStrings[i]: " + i, "i: " + i);
                                    Log.i("Pre sorted", "File last modified @ : " + new Date(listFile[i].lastModified()).toString());
                                    Movie1 movie11 = new Movie1(listFile[i].getName(), listFile[i].getAbsolutePath());


                                    favmovies3.add(movie11);

                                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                                    FileNameStrings[i] = listFile[i].getName();
                                }


                                // Same calculation as for the photos tab. For example, 12
                                // favorites give itemcount5 12 and count_ads5 1.
                                itemcount5 = listFile.length;
                                count_ads5 = itemcount5 / 10;
                                // Returns favmovies3 itself, so the reference does not change.
                                favmovies3 = favgetRecyclerViewItems4();
                                Log.d("movies1122: " + favmovies3.size(), "movies1212: " + favmovies3.size());
                                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                m_Recycler1.setLayoutManager(gridLayoutManager);
                                m_Recycler1.setHasFixedSize(true);
                                m_Recycler1.setAnimation(null);

                                // The favorites grid uses favphotoadapter instead of photoadapter,
                                // over the favorites list.
                                myfavPhotoAdapter = new favphotoadapter(context, favmovies3);
                                System.out.println("favmovies3" + String.valueOf(favmovies3));
                                m_Recycler1.setAdapter(myfavPhotoAdapter);
                            }

                        } else
                        {



                            // The offline favorites load. It matches the online one except that it
                            // does not touch itemcount5 or count_ads5.
                            if (appUtility.isExternalStorageAvailable() && appUtility.isExternalStorageAvailableAndWriteable()) {
                                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                String TargetPath = ExternalStorageDirectoryPath + "/" + "/favorites";
                                File targetDirector = new File(TargetPath);
                                if (!targetDirector.exists()) {

                                    targetDirector.mkdirs();
                                }


                                listFile = targetDirector.listFiles();
                                if (listFile == null) {
                                    listFile = new File[0];
                                }
                                FilePathStrings = new String[listFile.length];
                                FileNameStrings = new String[listFile.length];


                                Log.d("this.listFile.length " + listFile.length, "i: " + listFile.length);
                                Arrays.sort(listFile, new Comparator<File>() {
                                    public int compare(File o1, File o2) {

                                        if (o1.lastModified() > o2.lastModified()) {
                                            return -1;
                                        } else if (o1.lastModified() < o2.lastModified()) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }

                                });

                                for (int i = 0; i < listFile.length; i++) {

                                    Log.d("FilePathStrings[i]: " + i, "i: " + i);
                                    Log.i("Pre sorted", "File last modified @ : " + new Date(listFile[i].lastModified()).toString());
                                    Movie1 movie11 = new Movie1(listFile[i].getName(), listFile[i].getAbsolutePath());


                                    favmovies3.add(movie11);

                                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                                    FileNameStrings[i] = listFile[i].getName();
                                }


                                favmovies3 = favgetRecyclerViewItems4();
                                Log.d("movies1122: " + favmovies3.size(), "movies1212: " + favmovies3.size());
                                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                m_Recycler1.setLayoutManager(gridLayoutManager);
                                m_Recycler1.setHasFixedSize(true);
                                m_Recycler1.setAnimation(null);
                                myfavPhotoAdapter = new favphotoadapter(context, favmovies3);
                                System.out.println("favmovies3" + String.valueOf(favmovies3));
                                m_Recycler1.setAdapter(myfavPhotoAdapter);
                            }


                        }

                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This is the initial load of the saved-photos tab. It does what the case 0 branch does,
        // but without clearing first, since movies3 was created empty above.
        if (InternetConnection.checkConnection(context)) {



            if (appUtility.isExternalStorageAvailable() && appUtility.isExternalStorageAvailableAndWriteable()) {
                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                String TargetPath = ExternalStorageDirectoryPath + "/" + AppUtility.photodir;
                File targetDirector = new File(TargetPath);
                if (!targetDirector.exists()) {

                    targetDirector.mkdirs();
                }


                listFile = targetDirector.listFiles();
                if (listFile == null) {
                    listFile = new File[0];
                }
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];


                Log.d("this.listFile.length " + listFile.length, "i: " + listFile.length);
                Arrays.sort(listFile, new Comparator<File>() {
                    public int compare(File o1, File o2) {

                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                });

                for (int i = 0; i < listFile.length; i++) {

                    Log.d("FilePathStrings[i]: " + i, "i: " + i);
                    Log.i("Pre sorted", "File last modified @ : " + new Date(listFile[i].lastModified()).toString());
                    Movie1 movie11 = new Movie1(listFile[i].getName(), listFile[i].getAbsolutePath());


                    movies3.add(movie11);

                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }


                // On this first load, itemcount4 and count_ads4 are set here only when a network
                // is up. In the offline branch below they stay 0.
                itemcount4 = listFile.length;
                count_ads4 = itemcount4 / 10;
                movies3 = getRecyclerViewItems4();
                Log.d("movies1122: " + movies3.size(), "movies1212: " + movies3.size());
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                m_Recycler1.setLayoutManager(gridLayoutManager);
                m_Recycler1.setHasFixedSize(true);
                m_Recycler1.setAnimation(null);
                myPhotoAdapter4 = new photoadapter(context, movies3);
                System.out.println("movies3" + String.valueOf(movies3));
                m_Recycler1.setAdapter(myPhotoAdapter4);
            }


        } else {



            // The offline first load. It lists the same photos folder and builds the same grid.
            if (appUtility.isExternalStorageAvailable() && appUtility.isExternalStorageAvailableAndWriteable()) {
                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                String TargetPath = ExternalStorageDirectoryPath + "/" + AppUtility.photodir;
                File targetDirector = new File(TargetPath);
                if (!targetDirector.exists()) {

                    targetDirector.mkdirs();
                }


                listFile = targetDirector.listFiles();
                if (listFile == null) {
                    listFile = new File[0];
                }
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];


                Log.d("this.listFile.length " + listFile.length, "i: " + listFile.length);
                Arrays.sort(listFile, new Comparator<File>() {
                    public int compare(File o1, File o2) {

                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                });

                for (int i = 0; i < listFile.length; i++) {

                    Log.d("FilePathStrings[i]: " + i, "i: " + i);
                    Log.i("Pre sorted", "File last modified @ : " + new Date(listFile[i].lastModified()).toString());
                    Movie1 movie11 = new Movie1(listFile[i].getName(), listFile[i].getAbsolutePath());


                    movies3.add(movie11);

                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }


                movies3 = getRecyclerViewItems4();
                Log.d("movies1122: " + movies3.size(), "movies1212: " + movies3.size());
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                m_Recycler1.setLayoutManager(gridLayoutManager);
                m_Recycler1.setHasFixedSize(true);
                m_Recycler1.setAnimation(null);
                // this and context are the same activity here, because the code is not inside an
                // anonymous class.
                myPhotoAdapter4 = new photoadapter(this, movies3);
                System.out.println("movies3" + movies3.toString());
                m_Recycler1.setAdapter(myPhotoAdapter4);



            }
        }
    }


    /**
     * Sets up the toolbar and caches what later steps need. It has to run before any folder load
     * or scroll callback.
     */
    void initComponent() {

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // setSupportActionBar was called on the line above, so getSupportActionBar returns that
        // toolbar's action bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The back arrow goes through onBackPressed, so it gets the same finish-and-fade as the
        // device back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.setTitle("Saved Photos");

        // Reads the display size so the title can be pushed toward the centre.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
        // A start margin of a quarter of the screen width. For example, a 1080 px wide display
        // gives a 270 px margin.
        toolbar.setTitleMarginStart(width / 4);


        // Stored for onHide. Utils computes the same value again for the padding in onCreate.
        this.m_Toolbar_height = Utils.getToolbarHeight(this);
        // Created here because the storage checks in every load call appUtility.
        appUtility = new AppUtility(this);

    }

    /**
     * Returns the live movies3 list, not a copy, so changes through the result show up in the
     * adapter's list.
     */
    public List<Object> getRecyclerViewItems4() {
        return movies3;
    }

    /**
     * Rebuilds the photos grid from the current contents of movies3 without reading the folder
     * again.
     */
    private void loadMenu4() {
        movies3 = getRecyclerViewItems4();
        Log.d("movies1122: " + movies3.size(), "movies1212: " + movies3.size());
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        m_Recycler1.setHasFixedSize(true);
        m_Recycler1.setAnimation(null);
        myPhotoAdapter4 = new photoadapter(this, movies3);
        m_Recycler1.setAdapter(myPhotoAdapter4);
    }

    /**
     * Returns the live favmovies3 list, not a copy.
     */
    public List<Object> favgetRecyclerViewItems4() {
        return favmovies3;
    }

    /**
     * Rebuilds the favorites grid from favmovies3 as it stands, and sets myphoto to 1 first.
     */
    private void favloadMenu4() {

        myphoto = 1;

        favmovies3 = favgetRecyclerViewItems4();
        Log.d("movies1122: " + favmovies3.size(), "movies1212: " + favmovies3.size());
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        m_Recycler1.setHasFixedSize(true);
        m_Recycler1.setAnimation(null);
        myfavPhotoAdapter = new favphotoadapter(this, favmovies3);
        m_Recycler1.setAdapter(myfavPhotoAdapter);

    }



    /**
     * A static nested class, so it can be used without a MyHome instance. It needs only a Context
     * for the system service.
     */
    public static class InternetConnection {
        /**
         * Returns true when the active network is Wi-Fi or mobile data. It returns false when
         * there is no active network or when the active network is of another type.
         */
        public static boolean checkConnection(Context context) {
            final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // connected to wifi
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // connected to the mobile provider's data plan
                    return true;
                }
            } else {
                // no active network
                return false;
            }
            // Reached when a network is active but is neither Wi-Fi nor mobile data.
            return false;
        }
    }

    /**
     * Closes the activity directly without calling the superclass.
     */
    @Override
    public void onBackPressed() {

        finish();
         // Called after finish so the fade animations apply to this activity's exit transition.
         overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
