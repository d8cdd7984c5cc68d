/*
 * Shows the audio codec list in a draggable list, with one row per CodecPriority holding an on/off
 * switch, the codec name and the sample rate. Flipping a switch writes a priority straight back
 * into the item list the adapter shares with its caller. CodecDragItem copies a row's visible
 * values into the floating view shown while that row is dragged, and recolours it.
 */
package com.normevex.connect.activities.settings.phone.codecs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;

import it.telecomitalia.collaboration.R;

import java.util.List;
import java.util.Locale;

import net.gotev.sipservice.CodecPriority;

public class CodecPriorityAdapter extends DragItemAdapter<CodecPriority, CodecPriorityAdapter.CodecViewHolder> {

    public CodecPriorityAdapter(List<CodecPriority> list) {
        super();
        // Stable ids come from getUniqueItemId, which lets rows be tracked while they move during
        // a drag.
        setHasStableIds(true);
        setItemList(list);
    }

    @Override
    public void onBindViewHolder(CodecViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any priority above PRIORITY_DISABLED counts as enabled, so the switch shows on for every
        // codec that is not disabled.
        holder.enabledSwitch.setChecked(mItemList.get(position).getPriority() > CodecPriority.PRIORITY_DISABLED);

        final String codecName = mItemList.get(position).getCodecName();
        holder.codecNameText.setText(codecName);
        // Formatted with the device locale; for example, a codec whose rate is 16 shows as "16
        // kHz".
        holder.sampleRateText.setText(String.format(Locale.getDefault(), "%d kHz", mItemList.get(position).getCodecSampleRateInKhz()));
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is the codec id's hashCode, so it stays with the codec when its row is moved to a
        // new position.
        return mItemList.get(position).getCodecId().hashCode();
    }

    @Override
    public CodecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_codec, parent, false);
        return new CodecViewHolder(view);
    }

    public class CodecViewHolder extends DragItemAdapter.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        Switch enabledSwitch;
        TextView codecNameText;
        TextView sampleRateText;

        CodecViewHolder(View itemView) {
            // The whole codec_item_layout serves as the drag handle, and the true flag makes a
            // long press start the drag.
            super(itemView, R.id.codec_item_layout, true);
            enabledSwitch = itemView.findViewById(R.id.enabled);
            // A single listener is registered per holder; it reads the adapter position when it
            // fires, so it acts on whichever codec the holder currently shows.
            enabledSwitch.setOnCheckedChangeListener(this);

            codecNameText = itemView.findViewById(R.id.codecName);
            sampleRateText = itemView.findViewById(R.id.codecSampleRate);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Enabling always sets PRIORITY_MIN rather than restoring a former priority, and
            // disabling sets PRIORITY_DISABLED.
            getItemList().get(getAdapterPosition()).setPriority(isChecked
                ? CodecPriority.PRIORITY_MIN
                : CodecPriority.PRIORITY_DISABLED);
        }
    }

    public static class CodecDragItem extends DragItem {

        private Context context;

        public CodecDragItem(Context context) {
            super(context, R.layout.item_codec);
            this.context = context;
        }

        @Override
        public void onBindDragView(View itemView, View dragView) {
            Switch originalSwitch = itemView.findViewById(R.id.enabled);
            TextView originalName = itemView.findViewById(R.id.codecName);
            TextView originalSampleRate = itemView.findViewById(R.id.codecSampleRate);

            Switch dragSwitch = dragView.findViewById(R.id.enabled);
            TextView dragName = dragView.findViewById(R.id.codecName);
            TextView dragSampleRate = dragView.findViewById(R.id.codecSampleRate);

            dragSwitch.setChecked(originalSwitch.isChecked());
            dragName.setText(originalName.getText());
            dragSampleRate.setText(originalSampleRate.getText());

            // The dragged copy gets white text on the primary colour so that it stands out from
            // the rows beneath it.
            int color = ContextCompat.getColor(context, R.color.white);
            dragName.setTextColor(color);
            dragSampleRate.setTextColor(color);
            dragView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
        }
    }
}
