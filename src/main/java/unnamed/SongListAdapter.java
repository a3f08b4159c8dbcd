/*
 * Binds the list activity's tones to rows and sends row events back to that activity. A row tap
 * calls playTrack, seek bar changes go to the activity as listener, and the set button pauses
 * playback and starts the detail screen with the tone in the item extra. Listeners are attached
 * once per holder and read the position at click time, because a recycled holder shows different
 * rows over its life. Drawing depends only on each tone's isPlayingState and progressValue, so the
 * activity changes those fields and then notifies the adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_HomeActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_RingtoneSetActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.R;
import com.galrira.apple.iphone.iringtonex.iringtones.Utility.iRingtone_SongsModel;

import java.util.ArrayList;

/**
 * Rows of the ringtone list: title, duration, playing state and a seek bar. A tap plays or pauses
 * the row; its set button opens the detail screen.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {
    public final iRingtone_HomeActivity activity;
    /**
     * Not final: when the activity points this at another list, both the count and the binding
     * read the new one, so the swap must come before notifying.
     */
    public ArrayList<iRingtone_SongsModel> songList;

    public SongListAdapter(iRingtone_HomeActivity activity, ArrayList<iRingtone_SongsModel> songList) {
        this.activity = activity;
        this.songList = songList;
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView time;
        public final ImageView state;
        public final SeekBar seekBar;

        public SongHolder(View row) {
            super(row);
            name = row.findViewById(R.id.tvName);
            time = row.findViewById(R.id.tvTime);
            state = row.findViewById(R.id.imgState);
            seekBar = row.findViewById(R.id.seekBar);
        }
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SongHolder holder = new SongHolder(LayoutInflater.from(activity)
                .inflate(R.layout.iringtone_row, parent, false));
        holder.seekBar.setOnSeekBarChangeListener(activity);
        // The position is read on each click, not captured at creation, because the holder is
        // reused for other rows. It is NO_POSITION (-1) until layout runs after a data refresh.
        holder.itemView.setOnClickListener(v -> activity.playTrack(holder.getAdapterPosition()));
        holder.itemView.findViewById(R.id.btnSet).setOnClickListener(v -> {
            // Read before pausing: the pause refreshes the list, which leaves rows without a position.
            iRingtone_SongsModel song = songList.get(holder.getAdapterPosition());
            activity.pausePlayback();
            Intent intent = new Intent(activity, iRingtone_RingtoneSetActivity.class);
            // This works because iRingtone_SongsModel is Serializable; the detail screen reads the
            // tone back from the item extra.
            intent.putExtra("item", song);
            activity.startActivity(intent);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        iRingtone_SongsModel song = songList.get(position);
        holder.name.setText(song.getName());
        // Shows whole seconds from getDurationInSec; HomeScreenTest expects the first row to read
        // 0:10.
        holder.time.setText(RingtoneUtils.formatDuration(activity, song.getDurationInSec()));
        // Both branches set the icon on every bind, so a recycled row never keeps the icon of the
        // tone it showed before.
        holder.state.setImageResource(song.isPlayingState
                ? R.drawable.iringtone_icon_pause : R.drawable.iringtone_icon_play);
        // Set for idle rows too, so a recycled bar does not keep another tone's progress.
        holder.seekBar.setProgress(song.progressValue);
        // Only the loaded tone's bar seeks, as the seek goes to the one player.
        holder.seekBar.setEnabled(song.isPlayingState);
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }
}
