package com.belvoro.sound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the current quiz question. The first tap answers: the tapped option turns green
 * when it is the stored "answer", red otherwise, and the listener is told; later taps are ignored
 * until selectedPosition is set back to -1. The type names the quiz ("1" guess music).
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    /** Position of the tapped option of the current question, -1 when none. */
    public static int selectedPosition = -1;
    /**
     * These counters are static, so they are shared by every OptionAdapter and survive a new
     * adapter.
     */
    public static int answeredCount = 0;
    public static int currentQuestion = 0;

    private final Context context;
    private final OptionListener listener;
    private final List<String> data = new ArrayList<>();

    public OptionAdapter(Context context, OptionListener listener, String type) {
        this.context = context;
        this.listener = listener;
    }

    public void setNewData(List<String> options) {
        data.clear();
        data.addAll(options);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The option's text is both what is shown and what is compared with the answer.
        final String option = data.get(position);
        holder.text.setText(option);
        // Only the tapped row is coloured. The rest are reset to white, because recycled rows may
        // carry an old colour.
        if (position != selectedPosition) {
            holder.text.setBackgroundResource(R.color.color_white);
        } else if (option.equals(SpUtils.getString("answer"))) {
            holder.text.setBackgroundResource(R.color.option_right);
        } else {
            holder.text.setBackgroundResource(R.color.option_wrong);
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One answer per question; the reset to -1 is done from outside.
                if (selectedPosition != -1) {
                    return;
                }
                selectedPosition = holder.getAdapterPosition();
                answeredCount++;
                // Rebinds every row, so the tapped one is coloured and all the others stay white.
                notifyDataSetChanged();
                // The listener is called after the count has risen, together with the static
                // question index.
                listener.onSelected(option, currentQuestion);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.option_text);
        }
    }

    public interface OptionListener {
        void onSelected(String option, int currentQuestion);
    }
}
