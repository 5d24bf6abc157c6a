/*
 * Builds the rows of a RecyclerView channel list from M3U8Entry items, each row a horizontal card
 * built in code with a small logo and a title. onCreateViewHolder creates the views and hands the
 * title and logo to a Holder. onBindViewHolder fills them from the entry at a position, loads the
 * logo through Glide and routes row clicks to the listener. The list is kept as passed and read on
 * every count and bind, so edits to it appear only after the adapter is notified.
 */
package com.albetro.tv.appa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChannelDrawerAdapter extends RecyclerView.Adapter<ChannelDrawerAdapter.Holder> {

    private Context context;
    /**
     * Stored as given, not copied; getItemCount and onBindViewHolder read it directly, so it must
     * be non-null before the RecyclerView first asks for a count.
     */
    private ArrayList<M3U8Entry> list;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private OnChannelClickListener listener;





    public ChannelDrawerAdapter(Context context,
                                ArrayList<M3U8Entry> list,
                                OnChannelClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        M3U8Entry entry = list.get(position);

        // جلب الاسم واللوغو من EXTINF
        if (entry.EXTINF != null) {
            // The title comes only from EXTINF here; the URL is shown only when EXTINF itself is
            // missing.
            holder.title.setText(entry.EXTINF.title);

            // A logo is requested only for a non-null, non-empty tvgLogo; Glide shows the gallery
            // icon while loading and again if the load fails.
            if (entry.EXTINF.tvgLogo != null && !entry.EXTINF.tvgLogo.isEmpty()) {
                Glide.with(context)
                        .load(entry.EXTINF.tvgLogo)
                        .placeholder(android.R.drawable.ic_menu_gallery)
                        .error(android.R.drawable.ic_menu_gallery)
                        .into(holder.logo);
            } else {
                // Cancels a load still running for the channel this row showed before.
                Glide.with(context).clear(holder.logo);
                holder.logo.setImageResource(android.R.drawable.ic_menu_gallery);
            }

        } else {
            // Holders are recycled, so the logo is cleared and reset here too; otherwise a row
            // could keep an image from the entry it showed before.
            holder.title.setText(entry.url);
            Glide.with(context).clear(holder.logo);
            holder.logo.setImageResource(android.R.drawable.ic_menu_gallery);
        }

        // الضغط
        holder.itemView.setOnClickListener(v -> {
            // The index passed is the position captured at bind time, so it matches the list only
            // until items shift without a rebind.
            if (listener != null) {
                listener.onClick(entry, position);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // بطاقة داكنة عصرية
        LinearLayout root = new LinearLayout(context);
        // These first padding, background and layout params are all replaced further down, so the
        // card ends up with 12/10dp padding, a #212121 fill with 12dp corners and 8dp side
        // margins.
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(
                AndroidUtilities.dp(15),
                AndroidUtilities.dp(10),
                AndroidUtilities.dp(12),
                AndroidUtilities.dp(15)
        	  );

        GradientDrawable cardShape = new GradientDrawable();
        cardShape.setColor(Color.parseColor("#202532"));
        cardShape.setCornerRadius(AndroidUtilities.dp(18));
        root.setBackground(cardShape);

        RecyclerView.LayoutParams rootParams =
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        		);

        rootParams.setMargins(
                0,
                AndroidUtilities.dp(5),
                0,
                AndroidUtilities.dp(5)
        	  );

        root.setLayoutParams(rootParams);

        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        root.setPadding(
                AndroidUtilities.dp(12),
                AndroidUtilities.dp(10),
                AndroidUtilities.dp(12),
                AndroidUtilities.dp(10)
        	  );

        // خلفية البطاقة
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#212121"));
        bg.setCornerRadius(AndroidUtilities.dp(12));
        root.setBackground(bg);

        // LayoutParams مع margin
        RecyclerView.LayoutParams rootParams2 = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootParams2.setMargins(
                AndroidUtilities.dp(8),
                AndroidUtilities.dp(5),
                AndroidUtilities.dp(8),
                AndroidUtilities.dp(5)
        );
        root.setLayoutParams(rootParams2);

        // صورة اللوغو
        ImageView logo = new ImageView(context);
        // A fixed 20dp square, with a 12dp gap before the title.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                AndroidUtilities.dp(20),
                AndroidUtilities.dp(20)
        	  );
        logoParams.rightMargin = AndroidUtilities.dp(12);
        logo.setLayoutParams(logoParams);
        root.addView(logo);

        // النص
        TextView title = new TextView(context);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Long channel names wrap to at most two lines at 11sp.
        title.setMaxLines(2);
        title.setGravity(Gravity.CENTER_VERTICAL);

        // Zero width with weight 1 gives the title all horizontal space left after the logo.
        root.addView(title, new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        	  ));

        // The holder keeps direct references to the title and logo so binding needs no view
        // lookups.
        return new Holder(root, title, logo);
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView logo;

        Holder(@NonNull LinearLayout itemView,
               TextView title,
               ImageView logo) {
            super(itemView);
            this.title = title;
            this.logo = logo;
        }
    }

    /**
     * Receives the clicked entry together with its adapter position.
     */
    public interface OnChannelClickListener {
        void onClick(M3U8Entry entry, int index);
    }
}
