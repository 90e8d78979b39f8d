/*
 * Feeds a RecyclerView a numbered list of help steps, one help_cell row per HelpStep. The caller
 * hands in the list; getItemCount and onBindViewHolder read it by position. A holder caches the
 * four views of a row. Binding then sets image visibility, the info button and the texts from that
 * step. Step numbers come from list position, not from the step.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show up after a notify call.
     */
    private List<HelpStep> helpSteps = new ArrayList<>();

    /**
     * An imageRes of 0 means the step has no image. clickable decides whether the info button shows
     * and gets a listener.
     */
    public static class HelpStep {
        public String text;
        public int imageRes;
        public boolean highlighted;
        public boolean clickable;

        public HelpStep(String text, int imageRes, boolean highlighted, boolean clickable) {
            this.text = text;
            this.imageRes = imageRes;
            this.highlighted = highlighted;
            this.clickable = clickable;
        }
    }

    public HelpAdapter(Context context, List<HelpStep> helpSteps) {
        this.context = context;
        this.helpSteps = helpSteps;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.help_cell, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {

        HelpStep step = helpSteps.get(position);

        // Visibility is set both ways on every bind because holders are recycled: a row reused
        // from an image step would otherwise keep its image visible.
        if (step.imageRes == 0) {
            holder.imageView.setVisibility(View.GONE);

        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }

        // The listener is also cleared in the other branch for the same recycling reason, so a
        // reused row cannot keep an earlier step's click handler.
        if (step.clickable) {
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.infoButton.setOnClickListener(this::onInfoClicked);

        } else {
            holder.infoButton.setVisibility(View.GONE);
            holder.infoButton.setOnClickListener(null);
        }


        // Positions start at 0, so the first step shows "1" and the fifth shows "5".
        holder.stepNumber.setText(String.valueOf(position + 1));

        holder.messageView.setText(step.text);

        // Runs even when imageRes is 0, but in that case the view was hidden above.
        holder.imageView.setImageResource(step.imageRes);
    }

    public void onInfoClicked(View v) {

    }

    @Override
    public int getItemCount() {
        return helpSteps.size();
    }

    /**
     * Looks up the four row views once, so binding does not search the layout again.
     */
    static class HelpViewHolder extends RecyclerView.ViewHolder {

        TextView stepNumber;
        TextView messageView;
        ImageView imageView;
        ImageView infoButton;

        private HelpViewHolder(View itemView) {
            super(itemView);

            stepNumber = itemView.findViewById(R.id.step);
            messageView = itemView.findViewById(R.id.message);
            imageView = itemView.findViewById(R.id.image);
            infoButton = itemView.findViewById(R.id.info);
        }
    }
}
