/*
 * Shows a list of RecevingModel entries as rows with a title, detail text, a label showing the
 * file extension and a thumbnail. The constructor stores the given list in the static listStorage,
 * so the newest adapter's list is the one every instance reads. It also replaces the static
 * appLists_selected_items with an empty list. getView reuses rows through ViewHolder and picks the
 * thumbnail source from the end of the title: video and image names load the file at the same
 * position in Utils.finallist_pf_files through Glide, and other names use the model's bitmap.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.R;

import java.util.ArrayList;
import java.util.List;

public class Custom_Adapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    public static List<RecevingModel> listStorage=new ArrayList<>();
     Context context;


    public Custom_Adapter(Context context, List<RecevingModel> customizedListView) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, not copied, so later changes to it appear here once the
        // adapter is told the data changed.
        listStorage = customizedListView;
        this.context = context;
        appLists_selected_items = new ArrayList<Model_Apps>();
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        return listStorage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a row's id changes when entries are inserted or removed
        // before it.
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated; tv2 and
     * linearLayoutItems are never filled here.
     */
    static class ViewHolder {
        LinearLayout linearLayoutItems;
        TextView tv;
        TextView tv2;
        TextView tv3;
        ImageView img;
        ImageView image_delete;

        TextView button_send;

    }
    static ArrayList<Model_Apps> appLists_selected_items;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder stored as the tag; otherwise the holder saved on the earlier inflation is read
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.transmittable_media_list_item, parent, false);

            holder.tv = (TextView) convertView.findViewById(R.id.text_title);

            holder.tv3 = (TextView) convertView.findViewById(R.id.text_detail);
            holder.img = (ImageView) convertView.findViewById(R.id.image_state);

            holder.image_delete = (ImageView) convertView.findViewById(R.id.image_delete);

            holder.button_send = (TextView) convertView.findViewById(R.id.button_send);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(listStorage.get(position).getText1());

        holder.tv3.setText(listStorage.get(position).getText2());

        holder.button_send.setText(listStorage.get(position).get_file_extensions());


        // Visibility is set on every bind because a reused row keeps whatever state it had before.
        holder.button_send.setVisibility(View.VISIBLE);
        holder.image_delete.setVisibility(View.GONE);

        // The match is on the title text and is case sensitive, so "clip.mp4" and "CLIP.MKV" take
        // the Glide path while "clip.MP4" or "notes.pdf" use the bitmap.
        try
        {
            // Video and image files get a Glide thumbnail; everything else uses the stored bitmap
            if (holder.tv.getText().toString().endsWith("mp4") || holder.tv.getText().toString().endsWith("3gp") ||
                    holder.tv.getText().toString().endsWith("avi") || holder.tv.getText().toString().endsWith("flv") ||

                    holder.tv.getText().toString().endsWith("mkv") ||  holder.tv.getText().toString().endsWith("MKV") ||
                    holder.tv.getText().toString().endsWith("webm") ||



                    holder.tv.getText().toString().endsWith("jpg") ||
                    holder.tv.getText().toString().endsWith("jpeg") || holder.tv.getText().toString().endsWith("JPEG") ||
                    holder.tv.getText().toString().endsWith("JPG") || holder.tv.getText().toString().endsWith("png")
                    ||
                    holder.tv.getText().toString().endsWith("bmp") )
            {

try
{
    // Utils.finallist_pf_files must line up with listStorage by position; if it is shorter, the
    // IndexOutOfBoundsException is caught and no load starts for this row.
    String file = "file://" +
            String.valueOf(Utils.finallist_pf_files.get(position));

    // The memory cache is skipped, a tenth-size thumbnail shows first, and the video placeholder
    // is displayed until loading ends.
    Glide.with(context.getApplicationContext())
            .load(file)
            .skipMemoryCache(true)
            .centerCrop()
            .thumbnail(0.1f)
            .placeholder(R.mipmap.video)
            .into(holder.img);
}catch (IndexOutOfBoundsException e)
{}

            }
                else
            {


                try{
                    // If the entry at this position is null, the NullPointerException is caught
                    // and the image view keeps its previous content.
                    holder.img.setImageBitmap(listStorage.get(position).getImageView());
                }
                catch (NullPointerException e)
                {

                }
           }
        }catch (Exception e)
        {

        }

        return convertView;
    }

}
