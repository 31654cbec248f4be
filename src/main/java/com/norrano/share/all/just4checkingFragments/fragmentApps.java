/*
 * Shows installed non-system apps in a four-column grid with a select-all box. onCreateView builds
 * the view once and starts bg_task, which runs Loadappz on a pool thread to turn each
 * ApplicationInfo into a Model_Apps in al_apps. onPostExecute then, on the main thread, wraps
 * al_apps in Adapter_apps, attaches it and hides the progress bar. The select-all box calls the
 * adapter's selectAll or dE_selectAll and records its state in checked, which Loadappz copies into
 * each model it creates.
 */
package com.norrano.share.all.just4checkingFragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norrano.share.all.NewAdapters.Adapter_apps;
import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class fragmentApps extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    View rootView;
    Context context;
    ProgressBar progressBar;
    Adapter_apps obj_adapter;
    CheckBox seelct_all_checbox;
    /**
     * Set up as empty in onCreateView and not read by the methods here.
     */
    ArrayList<Integer> checkedPositions;
    private ArrayList<Model_Apps> appArrayList;
    private PackageManager packageManager = null;
    private Bitmap icon;
    private List<ApplicationInfo> appInfoList;
    private List<ApplicationInfo> appNameList;
    Boolean checked = false;
    /**
     * Filled on the background thread by Loadappz and read on the main thread only after it ends,
     * in onPostExecute.
     */
    ArrayList<Model_Apps> al_apps = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in rootView, so when the fragment's view is rebuilt the same tree
        // returns and the app list is not loaded again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.apps_layout, container, false);
            // The application context is kept because it lives beyond the activity.
            context = getActivity().getApplicationContext();

            appArrayList = new ArrayList<>();
            appInfoList = new ArrayList<>();
            appNameList = new ArrayList<>();
            checkedPositions = new ArrayList<>();
            packageManager = getActivity().getPackageManager();
            seelct_all_checbox = (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            // checked is set before the adapter call, so even if that call throws
                            // and is swallowed, models Loadappz makes later still take the new
                            // state.
                            checked = true;
                            obj_adapter.selectAll();

                        } else {
                            checked = false;
                            obj_adapter.dE_selectAll();
                        }
                    } catch (Exception e) {

                    }

                }
            });

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_viewimages);

            // The 4 is the grid's column count.
            recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 4);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new bg_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }
        return rootView;

    }

    private void Loadappz() {
        // getInstalledApplications returns every installed package; keepUserApps filters it down
        // and returns appNameList itself.
        appInfoList = keepUserApps(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

        for (int i = 0; i < appInfoList.size(); i++) {
            ApplicationInfo appInfo = appInfoList.get(i);

            Model_Apps nativeApp = new Model_Apps();
            // New models start with the select-all state current at load time.
            nativeApp.setBoolean_selected(checked);
            nativeApp.setStr_path(appInfo.publicSourceDir);
            icon = drawableToBitmap(appInfo.loadIcon(packageManager));
            nativeApp.setName(appInfo.loadLabel(packageManager).toString());
            nativeApp.setImageView(icon);
            nativeApp.setapp_path(appInfo.publicSourceDir);
            // File.length returns 0 when the APK path cannot be read, so such apps show a size of
            // 0.
            nativeApp.setSize(new File(appInfo.publicSourceDir).length());
            al_apps.add(nativeApp);

        }
    }

    /**
     * BitmapDrawable already wraps a bitmap and is returned as is; other drawables are drawn onto
     * a new ARGB_8888 canvas of their intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Bitmap.createBitmap throws if either intrinsic dimension is not positive, as some
        // drawables report -1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // Keeps only the apps that are not flagged as system apps
    private List<ApplicationInfo> keepUserApps(List<ApplicationInfo> list) {
        // The input list is left alone; kept entries are appended to the appNameList field.
        for (ApplicationInfo info : list) {
            if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1 || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            try {
                appNameList.add(info);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "user apps loading exception", Toast.LENGTH_SHORT).show();
            }
        }
        // The same list object as the field, so appInfoList and appNameList refer to one list
        // afterwards.
        return appNameList;
    }

    /**
     * An inner, non-static class, so it keeps a reference to the fragment until the task ends.
     */
    public class bg_task extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            Loadappz();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // getActivity() returns null once the fragment is detached; any exception here is
            // caught, and the progress bar then stays visible.
            try {
                obj_adapter = new Adapter_apps(getActivity().getApplicationContext(), al_apps, getActivity());
                recyclerView.setAdapter(obj_adapter);
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }


}
