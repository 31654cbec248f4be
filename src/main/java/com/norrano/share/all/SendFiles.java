/*
 * Lets the user pick files to send, in two ways: category grids of PDF, text and ZIP files, filled
 * by background scans of a few fixed folders, and a directory browser that starts at internal
 * storage or a card path. onCreateView inflates the layout once and keeps rootView. Its click
 * listeners switch visibility between main_layout, the three grids, top_layout and title_layout,
 * and open_filez records whether a grid is showing so the back key can return to the main screen.
 * Browsing runs through getDirFromRoot, which refills al_files (the list ListAdapter draws) and
 * sets m_curDir and m_isFile, which the parent-folder button reads. Checking a row adds its path
 * to the shared Utils selection lists and updates the count on MainActivity's floating button,
 * while tapping a file opens it with a viewer intent chosen by its extension.
 */
package com.norrano.share.all;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.just4checkingFragments.PDFAdapter;
import com.norrano.share.all.just4checkingFragments.PdfDoc;
import com.norrano.share.all.just4checkingFragments.TxtAdapter;
import com.norrano.share.all.just4checkingFragments.TxtDoc;
import com.norrano.share.all.just4checkingFragments.ZIPAdapter;
import com.norrano.share.all.just4checkingFragments.Zip_Model;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendFiles extends Fragment {
    ArrayList pdf=new ArrayList();
    ArrayList newpds=new ArrayList();
    ImageView send_filez_documents, send_filez_ebook;
    View rootView;
    Context context;
    ImageView send_filez_zip;
    GridView gv;
    GridView gv_txt;
    GridView gv_zip;
    /**
     * True while one of the category grids fills the screen. The back key and filez_txtview both
     * reset it to false when they restore the main screen.
     */
    Boolean open_filez = false;
    ImageView directory;
    LinearLayout main_layout, internal_storage_layout, sd_card_storage_layout, parent_layout;
    TextView directory_tv;
    ImageView filez_txtview;
    LinearLayout top_layout, title_layout;
    FilePickerDialog dialog;



    private List<String> myList;
    ListView m_RootList;
    /**
     * Set false when a non-root directory is opened and true when the root path is opened again
     * from a row. A tap on a root-path row while this is true closes the browser.
     */
    Boolean root_directory =true;

    private List<String> m_item;
    /**
     * Path of primary external storage. It is compared case-insensitively with m_isFile to decide
     * when the parent button and row taps leave the browser.
     */
    private String m_root =Environment.getExternalStorageDirectory().getPath();
    String m_sdCard = System.getenv("SECONDARY_STORAGE");
    /**
     * Scratch lists refilled by getDirFromRoot with every entry, including hidden ones. They are
     * appended to m_item and m_path after the directory-only entries.
     */
    ArrayList<String> m_files = new ArrayList<>();
    ArrayList<String> m_filesPath = new ArrayList<>();
    /**
     * After getDirFromRoot this is the listed directory. A file tap sets it back to m_curDir, so
     * the parent button always works from a directory path.
     */
    File m_isFile;
    Boolean m_isRoot = true;
    /**
     * Built once in onCreateView over al_files and replaced only when a root-path row closes the
     * browser. Since getDirFromRoot mutates the same al_files list, re-setting this adapter is
     * enough to show a new listing.
     */
    ListAdapter m_listAdapter;
    private List<String> m_path;
    public ArrayList<Integer> m_selectedItem;
    String m_curDir = "";
    /**
     * One holder field shared by all rows; it only holds the holder of the row that getView is
     * binding at that moment.
     */
    ListAdapter.ViewHolder m_viewHolder = null;
    /**
     * Rows of the directory browser. The fragment owns this list and passes the same reference to
     * ListAdapter; getDirFromRoot clears and refills it for each directory.
     */
    ArrayList<Model_Files> al_files = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView is cached, a later call (for example after the fragment returns from
        // the back stack) returns the same view with its listeners, and the three scans below are
        // not started again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.send_filez_layout, container, false);
            // The application context, not the activity, feeds the adapters and Glide, so loads
            // tied to it are not bound to the activity lifecycle.
            context = this.getActivity().getApplicationContext();
            send_filez_documents = (ImageView) rootView.findViewById(R.id.send_filez_documents);
            send_filez_ebook = (ImageView) rootView.findViewById(R.id.send_filez_ebook);
            send_filez_zip = (ImageView) rootView.findViewById(R.id.send_filez_zip);
            directory = (ImageView) rootView.findViewById(R.id.directory);
            directory_tv = (TextView) rootView.findViewById(R.id.file_type_tv);
            filez_txtview = (ImageView) rootView.findViewById(R.id.filez_txtview);
            gv = (GridView) rootView.findViewById(R.id.gv);
            gv_txt = (GridView) rootView.findViewById(R.id.gv_txt);
            gv_zip = (GridView) rootView.findViewById(R.id.gv_zip);
            main_layout = (LinearLayout) rootView.findViewById(R.id.main_linear_layout);
            internal_storage_layout = (LinearLayout) rootView.findViewById(R.id.internal_storage_layout);
            sd_card_storage_layout = (LinearLayout) rootView.findViewById(R.id.sd_card_storage_layout);
            parent_layout = (LinearLayout) rootView.findViewById(R.id.parent_layout);
            top_layout = (LinearLayout) rootView.findViewById(R.id.toplayout);
            title_layout = (LinearLayout) rootView.findViewById(R.id.title_layout);
            // top_layout holds the title and close control of a category grid, so it stays hidden
            // until one of the grids is opened.
            top_layout.setVisibility(View.GONE);

            // Same reset as the back key, but this one also shows title_layout again.
            filez_txtview.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     top_layout.setVisibility(View.GONE);
                                                     main_layout.setVisibility(View.VISIBLE);
                                                     title_layout.setVisibility(View.VISIBLE);
                                                     gv.setVisibility(View.GONE);
                                                     gv_txt.setVisibility(View.GONE);
                                                     gv_zip.setVisibility(View.GONE);
                                                     open_filez = false;
                                                 }
                                             }


            );

            // Opens the browser at m_root and swaps both storage entries for the parent-folder
            // row.
            internal_storage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDirFromRoot(m_root);
                    parent_layout.setVisibility(View.VISIBLE);
                    internal_storage_layout.setVisibility(View.GONE);
                    sd_card_storage_layout.setVisibility(View.GONE);
                }
            });

            // m_isFile is non-null here because getDirFromRoot sets it before parent_layout
            // becomes visible. Example: with m_root /storage/emulated/0, a current directory of
            // /storage/emulated/0/Music lists the root; a second tap then closes the browser.
            parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m_isFile.getPath().equalsIgnoreCase(m_root)) {
                        parent_layout.setVisibility(View.GONE);
                        internal_storage_layout.setVisibility(View.VISIBLE);
                        m_RootList.setVisibility(View.GONE);
                    } else {
                        getDirFromRoot(m_isFile.getParent().toString());
                    }
                    // Redraws the floating button from the number of selected paths, since a
                    // parent-row tap can follow selections made in the folder being left.
                    MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));

                    MainActivity.fab_text();

                }
            });


            // Lists the fixed path from getSdCardPath; the entry is only visible when
            // hasRealRemovableSdCard found a second volume.
            sd_card_storage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parent_layout.setVisibility(View.VISIBLE);
                    getDirFromRoot(getSdCardPath());

                    internal_storage_layout.setVisibility(View.GONE);
                    sd_card_storage_layout.setVisibility(View.GONE);
                }
            });


            // Shows the PDF grid (gv) in the same way that open_zip_files and open_documents show
            // their grids.
            send_filez_ebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {
                        main_layout.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        gv_txt.setVisibility(View.GONE);
                        gv_zip.setVisibility(View.GONE);
                        title_layout.setVisibility(View.GONE);
                        top_layout.setVisibility(View.VISIBLE);
                        open_filez = true;
                        directory_tv.setText(getResources().getString(R.string.pdf_files));

                    }

                }
            });


            send_filez_zip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open_zip_files();

                }
            });

            send_filez_documents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open_documents();

                }
            });

            // Hides the card entry when only one external files directory exists.
            if (!hasRealRemovableSdCard(context)) {
                sd_card_storage_layout.setVisibility(View.GONE);
            }

            // The adapter is created before any listing, so al_files is empty here. The
            // constructor also writes m_isRoot back into the fragment field.
            m_listAdapter = new ListAdapter(context, m_item, al_files, m_isRoot);
            m_RootList = (ListView) rootView.findViewById(R.id.rl_lvListRoot);
            m_RootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The path comes from the tapped model, so the row position and al_files must
                    // stay in step; getDirFromRoot keeps them in step by refilling al_files in
                    // place.
                    m_isFile = new File(al_files.get(position).getStr_path());
                    if (m_isFile.isDirectory()) {
                        if (m_isFile.toString().equalsIgnoreCase(m_root)) {
                            // Reaching the root-path row while already in root mode closes the
                            // browser and restores the internal storage entry.
                            if (root_directory) {

                                internal_storage_layout.setVisibility(View.VISIBLE);
                                m_RootList.setVisibility(View.GONE);
                                al_files.clear();
                                // A fresh adapter over the now-empty list. Its constructor resets
                                // m_selectedItem and sets m_isRoot to true, and getDirFromRoot
                                // will reuse this instance later.
                                m_listAdapter = new ListAdapter(context, m_item, al_files, true);
                                m_RootList.setAdapter(m_listAdapter);

                                return;
                            } else {

                                root_directory=true;
                                getDirFromRoot(m_isFile.toString());
                            }

                        } else {

                            try {
                                // Any exception raised while opening a subdirectory is swallowed
                                // here, leaving the list as getDirFromRoot's own catch blocks left
                                // it.
                                root_directory=false;
                                getDirFromRoot(m_isFile.toString());


                            } catch (Exception e) {


                            }
                        }
                    } else {
                        // The tapped path is not a directory, so m_isFile goes back to the listed
                        // directory before any viewer starts.
                        m_isFile = new File(m_curDir);
                        String fileExt = Utils.getFileExtension(al_files.get(position).getStr_path());
                        File file = new File(al_files.get(position)
                                .getStr_path());
                        if (fileExt.equalsIgnoreCase("3gp")
                                || fileExt.equalsIgnoreCase("avi")
                                || fileExt.equalsIgnoreCase("mp4")
                                || fileExt.equalsIgnoreCase("flv")
                                || fileExt.equalsIgnoreCase("mkv")
                                || fileExt.equalsIgnoreCase("webm")) {
                            // All video extensions are sent with type video/mp4, and the data is
                            // the file's FileProvider URI.
                            Intent play_video = new Intent(Intent.ACTION_VIEW);
                            // Grants the receiving viewer read access to the content URI made by
                            // FileProvider.
                            play_video.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority string must match a provider declared in the app
                            // manifest. getUriForFile throws IllegalArgumentException for a file
                            // outside that provider's configured paths.
                            play_video.setDataAndType(FileProvider.getUriForFile(getContext(), "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file),
                                    "video/mp4");
                            startActivity(play_video);
                        } else if (fileExt.equalsIgnoreCase("acc")
                                || fileExt.equalsIgnoreCase("aac")
                                || fileExt.equalsIgnoreCase("flac")
                                || fileExt.equalsIgnoreCase("ogg")
                                || fileExt.equalsIgnoreCase("mid")
                                || fileExt.equalsIgnoreCase("mp3")
                                || fileExt.equalsIgnoreCase("xmf")
                                || fileExt.equalsIgnoreCase("wav")
                                || fileExt.equalsIgnoreCase("m4a")) {
                            // On Android N and later the intent goes straight to a viewer, and any
                            // failure is reported with a toast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {

                                    Intent playmusic = new Intent(Intent.ACTION_VIEW);
                                    playmusic.setDataAndType(FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file), "audio/*");
                                    playmusic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    playmusic.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(playmusic);
                                } catch (android.os.FileUriExposedException e) {
                                    Toast.makeText(getContext(), "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {

                                    Toast.makeText(getContext(), "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                }
                            } else {

                                // Before N the audio intent is wrapped in a chooser titled "Play
                                // Sound via", so the user picks the player each time.
                                Intent playmusic = new Intent();
                                playmusic.setAction(android.content.Intent.ACTION_VIEW);
                                playmusic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                playmusic.setDataAndType(FileProvider.getUriForFile(getContext(), "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file), "audio/*");
                                startActivity(Intent.createChooser(playmusic, "Play Sound via"));
                            }
                        } else if (fileExt.equalsIgnoreCase("jpg")
                                || fileExt.equalsIgnoreCase("JPG")
                                || fileExt.equalsIgnoreCase("png")
                                || fileExt.equalsIgnoreCase("jpeg")
                                || fileExt.equalsIgnoreCase("JPEG")) {

                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(FileProvider.getUriForFile(getContext(), "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file), "image/*");
                            startActivity(intent);
                        } else if (fileExt.equalsIgnoreCase("apk")) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {

                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builder.build());
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                } catch (android.os.FileUriExposedException e) {
                                    Toast.makeText(getContext(), "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Below N a plain file URI is handed to the package installer view
                                // with the package-archive type.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }


                        }
                        // Shown after every file tap, whichever branch ran. For extensions no
                        // branch matches (for example pdf or txt), this toast is the only effect.
                        Toast.makeText(getContext(), "This is File", Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // The three scans run once per fragment instance. Each task's onPostExecute installs
            // its grid adapter on the UI thread.
            new backgroundtask_txt().execute();
            new backgroundtask().execute();
            new backgroundtask_Zip().execute();


            // The root view must be focusable and hold focus, or the key listener below never
            // receives the back key.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one back press is acted on once instead of on
                    // both down and up.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        // Returning true consumes back while a grid is open; returning false lets
                        // the activity handle it as usual.
                        if (open_filez) {
                            main_layout.setVisibility(View.VISIBLE);
                            gv.setVisibility(View.GONE);
                            gv_txt.setVisibility(View.GONE);

                            top_layout.setVisibility(View.GONE);
                            gv_zip.setVisibility(View.GONE);
                            open_filez = false;

                            return true;

                        } else {

                            return false;
                        }

                    } else {
                        return false;
                    }
                }
            });

        }
        return rootView;
    }


    /**
     * Returns a fixed path string. It is not derived from hasRealRemovableSdCard, m_sdCard or any
     * system query.
     */
    public static String getSdCardPath() {

        return "/storage/emulated/1";
    }

    /**
     * Inner adapter for the directory browser. It binds al_files rows and updates the shared
     * selection lists when a checkbox changes; its constructor also overwrites the outer m_item,
     * m_selectedItem and m_isRoot.
     */
    public class ListAdapter extends BaseAdapter {
        ArrayList<Model_Files> al_files;
        Context m_context;

        public ListAdapter(Context l_context, List<String> item, ArrayList<Model_Files> al, Boolean b_check) {
            m_context = l_context;
            m_item = item;
            al_files = al;
            m_selectedItem = new ArrayList<>();
            m_isRoot = b_check;
        }

        @Override
        public int getCount() {
            return al_files.size();
        }

        @Override
        public Object getItem(int position) {

            return al_files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored in the view tag, so every visibility and
         * icon set here must also be reset on the other branch.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(m_context).inflate(R.layout.files_row_layout, null);

                m_viewHolder = new ViewHolder();
                m_viewHolder.m_tvFileName = (TextView) convertView.findViewById(R.id.lr_tvFileName);
                m_viewHolder.m_tvDate = (TextView) convertView.findViewById(R.id.lr_tvdate);
                m_viewHolder.m_ivIcon = (ImageView) convertView.findViewById(R.id.lr_ivFileIcon);
                m_viewHolder.m_cbCheck = (CheckBox) convertView.findViewById(R.id.lr_cbCheck);

                convertView.setTag(m_viewHolder);
            } else {
                m_viewHolder = (ViewHolder) convertView.getTag();
            }

            // The old listener is removed before setChecked runs; otherwise restoring this row's
            // state would fire the previous row's listener and change that row's selection.
            m_viewHolder.m_cbCheck.setOnCheckedChangeListener(null);

            // Outside root mode the first row's box is hidden. The file branch below can make it
            // visible again.
            if (!m_isRoot) {
                if (position == 0) {
                    m_viewHolder.m_cbCheck.setVisibility(View.INVISIBLE);
                }
            }
            m_viewHolder.m_tvFileName.setText(al_files.get(position).getName());

            // Any exception while binding the icon or checkbox is swallowed, which leaves the row
            // partly bound from its recycled state.
            try {
                if (is_file(new File(al_files.get(position).getStr_path()))) {
                    // A recycled directory row left its checkbox GONE.
                    m_viewHolder.m_cbCheck.setVisibility(View.VISIBLE);

                    if (al_files.get(position).getStr_path().endsWith(".apk")) {

                        // The bitmap was read from the archive in getDirFromRoot. It is null when
                        // the archive could not be parsed, which clears the icon.
                        m_viewHolder.m_ivIcon.setImageBitmap(al_files.get(position).getImageView());
                    } else if (al_files.get(position).getStr_path().endsWith(".zip")) {

                        m_viewHolder.m_ivIcon.setImageResource(R.mipmap.zip);

                    } else if (al_files.get(position).getStr_path().endsWith(".txt")) {


                        m_viewHolder.m_ivIcon.setImageResource(R.mipmap.documents);

                    } else if (al_files.get(position).getStr_path().endsWith(".pdf")) {

                        m_viewHolder.m_ivIcon.setImageResource(R.mipmap.pdf);
                    } else if (al_files.get(position).getStr_path().endsWith(".mp3")
                            || al_files.get(position).getStr_path().endsWith(".acc")
                            || al_files.get(position).getStr_path().endsWith(".aac")
                            || al_files.get(position).getStr_path().endsWith(".flac")
                            || al_files.get(position).getStr_path().endsWith(".ogg")
                            || al_files.get(position).getStr_path().endsWith(".mid")
                            || al_files.get(position).getStr_path().endsWith(".xmf")
                            || al_files.get(position).getStr_path().endsWith(".wav")
                            || al_files.get(position).getStr_path().endsWith(".m4a")) {

                        m_viewHolder.m_ivIcon.setImageResource(R.mipmap.music);
                    } else {
                        Glide.with(context)
                                .load("file://" + al_files.get(position).getStr_path())
                                .skipMemoryCache(false)
                                .centerCrop().placeholder(R.mipmap.documents)
                                .thumbnail(0.1f)
                                .into(m_viewHolder.m_ivIcon);
                    }


                } else {

                    // Directories get the folder icon from setFileImageType, and their box is
                    // removed so folders cannot be selected.
                    m_viewHolder.m_ivIcon.setImageResource(setFileImageType(new File(al_files.get(position).getStr_path())));

                    m_viewHolder.m_cbCheck.setVisibility(View.GONE);

                }
                // The listener is null at this point, so restoring the saved checked state fires
                // no callback.
                m_viewHolder.m_cbCheck.setChecked(al_files.get(position).isBoolean_selected());
            } catch (Exception e) {

            }
            try {
                // Size text is shown only for non-directory rows; a recycled directory row hides it.
                if (!al_files.get(position).get_file_Size().equalsIgnoreCase("0")) {
                    m_viewHolder.m_tvDate.setText(al_files.get(position).get_file_Size());
                    m_viewHolder.m_tvDate.setVisibility(View.VISIBLE);
                } else {
                    m_viewHolder.m_tvDate.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            // A row named "Parent Folder", in any case, gets the back icon whatever icon was set
            // above.
            if (al_files.get(position).getName().equalsIgnoreCase("Parent Folder")) {
                m_viewHolder.m_ivIcon.setImageResource(R.mipmap.back);

            }

            m_viewHolder.m_cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The path is read through the final position captured when the row was bound.
                    String filepath = al_files.get(position).getStr_path();
                    if (b) {
                        // Each path is added to the two shared lists at most once, so checking a
                        // box again after a rebind adds no duplicate.
                        if (!Utils.EXTRA_ARRAY_LIST.contains(filepath)) {
                            Utils.EXTRA_ARRAY_LIST.add(filepath);
                            Utils.finallist_pf_files.add(new File(filepath));
                            MainActivity.floatingActionButton.setVisibility(View.VISIBLE);

                        }
                        // fab_text runs when the count becomes exactly 1, that is on the first
                        // selection.
                        if (Utils.EXTRA_ARRAY_LIST.size() == 1) {

                            MainActivity.fab_text();
                        }

                    } else {

                        Utils.EXTRA_ARRAY_LIST.remove(al_files.get(position).getStr_path());
                        // File.equals compares paths, so a new File for the same path removes the
                        // entry added on check.
                        Utils.finallist_pf_files.remove(new File(filepath));

                        // fab_text runs again when the last selection is removed.
                        if (Utils.EXTRA_ARRAY_LIST.size() < 1) {

                            MainActivity.fab_text();
                        }
                    }

                    // Saving the state on the model lets the next getView restore it, and
                    // notifyDataSetChanged rebinds the visible rows.
                    al_files.get(position).setBoolean_selected(b);
                    MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
                    notifyDataSetChanged();
                }
            });


            return convertView;
        }

        /**
         * Extension matching uses the last dot of the whole absolute path. Example: /sdcard/a.JPG
         * gives ".JPG" and the image icon, while /sdcard/my.dir/file gives ".dir/file" and the
         * generic icon. With no dot, i is -1, substring throws, and the catch returns the generic
         * icon.
         */
        private int setFileImageType(File file) {

            int i = file.getAbsolutePath().lastIndexOf(".");

            String s = file.getAbsolutePath();
            // Directories are checked first, so a folder named x.mp4 still gets the folder icon.
            if (file.isDirectory()) {

                return R.drawable.files_selctr;
            }

            try {

                if (s.substring(i).equalsIgnoreCase(".png")
                        || s.substring(i).equalsIgnoreCase(".jpg")
                        || s.substring(i).equalsIgnoreCase(".JPG")
                        || s.substring(i).equalsIgnoreCase(".jpeg")
                        || s.substring(i).equalsIgnoreCase(".JPEG")) {

                    return R.drawable.images_selctr;
                } else if (s.substring(i).equalsIgnoreCase(".avi")
                        || s.substring(i).equalsIgnoreCase(".mp4")
                        || s.substring(i).equalsIgnoreCase(".flv")
                        || s.substring(i).equalsIgnoreCase(".webm")) {
                    return R.drawable.vedio_selctr;

                } else if (s.substring(i).equalsIgnoreCase(".acc")
                        || s.substring(i).equalsIgnoreCase(".aac")
                        || s.substring(i).equalsIgnoreCase(".flac")
                        || s.substring(i).equalsIgnoreCase(".ogg")
                        || s.substring(i).equalsIgnoreCase(".mid")
                        || s.substring(i).equalsIgnoreCase(".mp3")
                        || s.substring(i).equalsIgnoreCase(".xmf")
                        || s.substring(i).equalsIgnoreCase(".wav")
                        || s.substring(i).equalsIgnoreCase(".m4a")) {

                    return R.drawable.music_selctr;
                } else if (s.substring(i).equalsIgnoreCase(".apk")) {

                    return R.drawable.apps_selctr;
                } else if (s.substring(i).equalsIgnoreCase(".txt")
                        || s.substring(i).equalsIgnoreCase(".doc")) {
                    return R.mipmap.documents;
                } else if (s.substring(i).equalsIgnoreCase(".zip")) {
                    return R.mipmap.zip;
                } else {
                    return R.drawable.files_selctr;
                }

            } catch (Exception e) {
                return R.drawable.files_selctr;
            }
        }

        // Any non-directory path with an extension counts as a file; paths without one do not.
        private boolean is_file(File file) {

            // The same last-dot index as setFileImageType, so a dot anywhere in the path,
            // including in a parent folder name, makes any non-directory count.
            int i = file.getAbsolutePath().lastIndexOf(".");

            String s = file.getAbsolutePath();
            if (file.isDirectory()) {

                return false;
            }

            try {

                if (s.substring(i).equalsIgnoreCase(".png")
                        || s.substring(i).equalsIgnoreCase(".jpg")

                        || s.substring(i).equalsIgnoreCase(".jpeg")) {
                    return true;

                } else {
                    return true;
                }

            } catch (Exception e) {
                // A path with no dot gives i of -1, and substring(-1) throws
                // StringIndexOutOfBoundsException.
                return false;
            }
        }

        /**
         * The position indexes m_path, not al_files. The date is formatted as day/month/year with
         * 24-hour time in the default time zone.
         */
        String getLastDate(int position) {
            File ff = new File(m_path.get(position));
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(ff.lastModified());
        }


        /**
         * Caches the four row views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView m_tvFileName;
            TextView m_tvDate;
            ImageView m_ivIcon;
            CheckBox m_cbCheck;
        }
    }


    /**
     * True only when primary external storage reports MEDIA_MOUNTED. A read-only mount returns
     * false.
     */
    private boolean check_if_there_sd_card_availible() {

        boolean state = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (state) {
            return true;
        }

        return false;
    }


    /**
     * Shows only the ZIP grid and the top bar, and sets open_filez so the back key can restore the
     * main screen.
     */
    private void open_zip_files() {
        main_layout.setVisibility(View.GONE);
        gv.setVisibility(View.GONE);
        gv_txt.setVisibility(View.GONE);
        gv_zip.setVisibility(View.VISIBLE);
        title_layout.setVisibility(View.GONE);
        top_layout.setVisibility(View.VISIBLE);
        open_filez = true;
        directory_tv.setText(getResources().getString(R.string.zip_files));

    }


    /**
     * Same switch as open_zip_files, but for the text grid.
     */
    private void open_documents() {

        main_layout.setVisibility(View.GONE);
        gv.setVisibility(View.GONE);
        gv_txt.setVisibility(View.VISIBLE);
        title_layout.setVisibility(View.GONE);
        top_layout.setVisibility(View.VISIBLE);
        gv_zip.setVisibility(View.GONE);
        open_filez = true;
        directory_tv.setText(getResources().getString(R.string.documents));
    }

    // A second external files dir means a removable card is mounted.
    public static boolean hasRealRemovableSdCard(Context context) {

        // ContextCompat returns one directory per storage volume on KitKat and later and only the
        // primary one on earlier versions, so there the result is false.
        return ContextCompat.getExternalFilesDirs(context, null).length >= 2;

    }

    /**
     * Scans four folders one level deep, with no recursion: Downloads, Documents (KitKat and
     * later), the storage root, and SHAREALL/Documents under the root. The results keep that
     * order. A path is kept when it ends in "zip", case-sensitively and without a dot, so foo.ZIP
     * is skipped while a name such as backupzip is kept.
     */
    private ArrayList<Zip_Model> get_zip() {
        ArrayList<Zip_Model> arrayList = new ArrayList<>();
        File path = null;
        File path2 = null;

        File path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        try {


            // The Documents directory constant is only used from KitKat on; the NoSuchFieldError
            // catch below pairs with this guard.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }
            path = Environment.getExternalStorageDirectory();

            File path3 = Environment.getExternalStorageDirectory();
            File path4 = new File(path3.getAbsolutePath() + "/SHAREALL/Documents");

            if (path1.exists()) {
                File[] list = path1.listFiles();
                // listFiles returns null for a folder that cannot be read. The
                // NullPointerException then ends the scan, and the entries found so far are
                // returned.
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("zip")) {
                        Zip_Model zip_model = new Zip_Model();
                        zip_model.setZip_name(file.getName());
                        zip_model.setZip_path(file.getAbsolutePath());
                        // file.length() is the size in bytes, or 0 for a missing file.
                        zip_model.setsize(file.length());

                        arrayList.add(zip_model);

                    }
                }

            }


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (path2.exists()) {
                    File[] list = path2.listFiles();
                    for (int i = 0; i < list.length; i++) {
                        File file = list[i];
                        if (file.getPath().endsWith("zip")) {
                            Zip_Model zip_model = new Zip_Model();
                            zip_model.setZip_name(file.getName());
                            zip_model.setZip_path(file.getAbsolutePath());
                            zip_model.setsize(file.length());
                            arrayList.add(zip_model);
                        }
                    }

                }
            }


            if (path.exists()) {
                File[] list = path.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("zip")) {

                        Zip_Model zip_model = new Zip_Model();
                        zip_model.setZip_name(file.getName());
                        zip_model.setZip_path(file.getAbsolutePath());
                        zip_model.setsize(file.length());
                        arrayList.add(zip_model);
                    }
                }


            }

            if (path4.exists()) {
                File[] list = path4.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("zip")) {

                        Zip_Model zip_model = new Zip_Model();
                        zip_model.setZip_name(file.getName());
                        zip_model.setZip_path(file.getAbsolutePath());
                        zip_model.setsize(file.length());
                        arrayList.add(zip_model);
                    }
                }


            }
        } catch (Exception | NoSuchFieldError e) {

        }

        return arrayList;

    }




    /**
     * Loads the ZIP grid. onPostExecute builds the adapter from its own get_zip() call on the UI
     * thread.
     */
    public class backgroundtask_Zip extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            get_zip();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // One column makes the grid behave as a list. getActivity() supplies the adapter
            // context.
            gv_zip.setNumColumns(1);
            gv_zip.setAdapter(new ZIPAdapter(getActivity(), get_zip()));

        }
    }

    /**
     * Same four-folder, one-level scan as get_zip, keeping paths that end in "pdf". Example:
     * report.pdf is listed, and REPORT.PDF is not.
     */
    private ArrayList<PdfDoc> getpdfs() {
        ArrayList<PdfDoc> arrayList = new ArrayList<>();
        File path = null;
        File path2 = null;

        try {
            File path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }
            path = Environment.getExternalStorageDirectory();

            File path3 = Environment.getExternalStorageDirectory();
            File path4 = new File(path3.getAbsolutePath() + "/SHAREALL/Documents");

            // Downloads is checked by exists() alone; a listing failure in any folder ends the
            // whole scan through the shared catch.
            if (path1.exists()) {
                File[] list = path1.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("pdf")) {
                        PdfDoc pdfDoc = new PdfDoc();
                        pdfDoc.setName(file.getName());
                        pdfDoc.setPath(file.getAbsolutePath());
                        pdfDoc.setsize(file.length());

                        arrayList.add(pdfDoc);

                    }
                }

            }


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (path2.exists()) {
                    File[] list = path2.listFiles();
                    for (int i = 0; i < list.length; i++) {
                        File file = list[i];
                        if (file.getPath().endsWith("pdf")) {
                            PdfDoc pdfDoc = new PdfDoc();
                            pdfDoc.setName(file.getName());
                            pdfDoc.setPath(file.getAbsolutePath());
                            pdfDoc.setsize(file.length());
                            arrayList.add(pdfDoc);
                        }
                    }

                }
            }


            if (path.exists()) {
                File[] list = path.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("pdf")) {

                        PdfDoc pdfDoc = new PdfDoc();
                        pdfDoc.setName(file.getName());
                        pdfDoc.setPath(file.getAbsolutePath());
                        pdfDoc.setsize(file.length());
                        arrayList.add(pdfDoc);
                    }
                }


            }

            if (path4.exists()) {
                File[] list = path4.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("pdf")) {

                        PdfDoc pdfDoc = new PdfDoc();
                        pdfDoc.setName(file.getName());
                        pdfDoc.setPath(file.getAbsolutePath());
                        pdfDoc.setsize(file.length());
                        arrayList.add(pdfDoc);
                    }
                }


            }
        } catch (Exception | NoSuchFieldError e) {

        }

        return arrayList;

    }

    /**
     * Same scan again, matching a "txt" suffix. A file with the same name in Downloads and the
     * root is listed twice, once for each path.
     */
    private ArrayList<TxtDoc> gettxt() {
        ArrayList<TxtDoc> arrayList = new ArrayList<>();
        File path = null;
        File path2 = null;

        try {
            File path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }
            path = Environment.getExternalStorageDirectory();

            File path3 = Environment.getExternalStorageDirectory();
            File path4 = new File(path3.getAbsolutePath() + "/SHAREALL/Documents");

            if (path1.exists()) {
                File[] list = path1.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("txt")) {
                        TxtDoc txtDoc = new TxtDoc();
                        txtDoc.setTxt_name(file.getName());
                        txtDoc.setTxt_path(file.getAbsolutePath());
                        txtDoc.setsize(file.length());

                        arrayList.add(txtDoc);

                    }
                }

            }


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (path2.exists()) {
                    File[] list = path2.listFiles();
                    for (int i = 0; i < list.length; i++) {
                        File file = list[i];
                        if (file.getPath().endsWith("txt")) {
                            TxtDoc txtDoc = new TxtDoc();
                            txtDoc.setTxt_name(file.getName());
                            txtDoc.setTxt_path(file.getAbsolutePath());
                            txtDoc.setsize(file.length());
                            arrayList.add(txtDoc);
                        }
                    }

                }
            }


            if (path.exists()) {
                File[] list = path.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("txt")) {

                        TxtDoc txtDoc = new TxtDoc();
                        txtDoc.setTxt_name(file.getName());
                        txtDoc.setTxt_path(file.getAbsolutePath());
                        txtDoc.setsize(file.length());
                        arrayList.add(txtDoc);
                    }
                }


            }

            if (path4.exists()) {
                File[] list = path4.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.getPath().endsWith("txt")) {

                        TxtDoc txtDoc = new TxtDoc();
                        txtDoc.setTxt_name(file.getName());
                        txtDoc.setTxt_path(file.getAbsolutePath());
                        txtDoc.setsize(file.length());
                        arrayList.add(txtDoc);
                    }
                }


            }
        } catch (RuntimeException | NoSuchFieldError e) {

        }

        return arrayList;

    }

    /**
     * Loads the PDF grid. onPostExecute builds its adapter from a getpdfs() call on the UI thread.
     */
    public class backgroundtask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getpdfs();
            return null;

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            gv.setNumColumns(1);

            gv.setAdapter(new PDFAdapter(getActivity(), getpdfs()));

        }
    }


    /**
     * Loads the text grid. onPostExecute builds its adapter from a gettxt() call on the UI thread.
     */
    public class backgroundtask_txt extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            gettxt();
            return null;

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            gv_txt.setNumColumns(1);

            gv_txt.setAdapter(new TxtAdapter(getActivity(), gettxt()));

        }
    }




    /**
     * Uses 1024 as the base. KB uses integer division and the larger units keep up to two
     * decimals. Examples: 500 gives "500 Bytes", 1536 gives "1 KB", 1572864 gives "1.5 MB", and
     * 1073741824 gives "1 GB". The decimal separator follows the default locale.
     */
    private String getHumanReadableSize(long bytes) {
        int unit = 1024;
        if (bytes < unit) return bytes + " Bytes";
        if (bytes < Math.pow(unit, 2))
            return (bytes / unit) + " KB";
        if (bytes < Math.pow(unit, 3))
            return new DecimalFormat("#.##").format(bytes / Math.pow(unit, 2)) + " MB";
        return new DecimalFormat("#.##").format(bytes / Math.pow(unit, 3)) + " GB";
    }

    /**
     * Replaces the browser listing with the entries of dirPath. al_files is cleared and m_curDir
     * and m_isFile are updated before sorting, so when listFiles returns null (an unreadable path
     * or a non-directory), Arrays.sort throws, the catch shows an empty list, and the parent
     * button still knows the path.
     */
    public void getDirFromRoot(String dirPath) {
        try {

            // Fresh lists each call. m_item ends with the directory names, followed by the names
            // of every entry.
            m_item = new ArrayList<>();
            m_path = new ArrayList<>();
            m_files = new ArrayList<>();
            m_filesPath = new ArrayList<>();

            File f = new File(dirPath);
            File[] files = f.listFiles();
            al_files.clear();
            m_curDir = dirPath;
            m_isFile = new File(m_curDir);

            // File.compareTo orders by path name, which is case-sensitive on Android, so "B" sorts
            // before "a".
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                if (file.isDirectory()) {
                    m_item.add(file.getName());
                    m_path.add(file.getPath());
                    m_files.add(file.getName());
                    m_filesPath.add(file.getPath());
                } else {
                    m_files.add(file.getName());
                    m_filesPath.add(file.getPath());
                }
                // Dot-files are left out of the visible rows but still go into m_files and
                // m_filesPath.
                if (!file.getName().startsWith(".")) {



                    String fileExt = Utils.getFileExtension(file.getName());

                    Model_Files model = new Model_Files();
                    model.setBoolean_selected(false);
                    model.setStr_path(file.getPath());
                    model.setName(file.getName());

                    // Only "apk" has a case; every other extension adds no data beyond name, path
                    // and size.
                    switch (fileExt) {
                        case "apk":


                            // getPackageArchiveInfo returns null for an archive it cannot parse;
                            // that row is listed without an icon.
                            PackageManager pm = this.getContext().getPackageManager();
                            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getPath(), 0);
                            if (packageInfo != null) {
                                Drawable pm_drawable = packageInfo.applicationInfo.loadIcon(pm);
                                model.setImageView(drawableToBitmap(pm_drawable));
                            }


                            break;


                    }

                    if (file.isDirectory()) {

                        // "0" marks a directory, and getView hides the size text for it. A
                        // zero-byte file gets "0 Bytes" instead, so its size still shows.
                        model.set_file_Size("0");
                    } else {
                        model.set_file_Size(getHumanReadableSize(file.length()));
                    }
                    al_files.add(model);
                }

            }
            for (String string : m_files) {
                m_item.add(string);
            }
            for (String string : m_filesPath) {
                m_path.add(string);
            }

            // Setting the same adapter again makes the ListView rebuild every row from the
            // refilled al_files.
            m_RootList.setVisibility(View.VISIBLE);
            m_RootList.setAdapter(m_listAdapter);

        } catch (NullPointerException npe) {


            m_RootList.setVisibility(View.VISIBLE);
            m_RootList.setAdapter(m_listAdapter);


        } catch (Exception e) {
            m_RootList.setVisibility(View.VISIBLE);
            m_RootList.setAdapter(m_listAdapter);

        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn onto a new ARGB_8888
     * bitmap at its intrinsic size, and createBitmap throws IllegalArgumentException when that
     * width or height is not positive.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            return bitmapDrawable.getBitmap();
        }
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
