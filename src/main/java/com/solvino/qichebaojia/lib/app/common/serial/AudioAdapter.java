/*
 * Turns a list of Audio entries into a single-section pinned-header list, with one row per entry
 * showing the author's avatar, name, play count, formatted duration and a play/pause button.
 * setAudioList supplies the data, and the section exists only while the list is non-empty. Each
 * row asks the PlayerManager for its current source and state to choose the button icon. A click
 * on a play button registers, once a media controller exists, a callback that refreshes the whole
 * list on any playback state or metadata change, so the icons follow the player without the
 * adapter keeping its own playback state. Clicking elsewhere on a row opens the audio detail
 * screen.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SectionHeaderView2;
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.WeMedia;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

/**
 * 大咖说车音频Adapter
 */
public class AudioAdapter extends SectionedBaseAdapter {
    /**
     * May be null; statistics events are then skipped, but playback and navigation still work.
     */
    private UserBehaviorStatProviderA statProvider;
    private List<Audio> audioList;
    /**
     * Holds the registered controller callback so registration happens at most once; it is reset
     * to null when the session is destroyed so a later click can register again.
     */
    private MediaControllerCompat.Callback callback;

    public AudioAdapter(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    /**
     * Keeps the given list by reference and redraws; an empty list yields no section and therefore
     * no header.
     */
    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Positions past the list return the adapter itself, which getItemView treats as a
        // non-Audio item and answers by clearing the row's click listeners.
        return position < McbdUtils.size(audioList) ? audioList.get(position) : this;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section only when there is data, so the "大咖说车" header is hidden for an empty list.
        return CollectionUtils.isNotEmpty(audioList) ? 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return McbdUtils.size(audioList);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view is reused only if its tag is a Holder; any other view is re-inflated.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            convertView = LayoutInflater.from(CallalinConfig.getContext()).inflate(R.layout.mcbd__serial_detail_audio_item, parent, false);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_serial_detail_audio_item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_serial_detail_audio_item_name);
            holder.playCount = (TextView) convertView.findViewById(R.id.tv_serial_detail_audio_item_play_count);
            holder.duration = (TextView) convertView.findViewById(R.id.tv_serial_detail_audio_item_duration);
            holder.play = (ImageView) convertView.findViewById(R.id.iv_serial_detail_audio_item_play);
            holder.divider = convertView.findViewById(R.id.v_serial_detail_audio_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The last row hides its divider; INVISIBLE rather than GONE keeps every row the same
        // height.
        holder.divider.setVisibility(position == getCountForSection(section) - 1
                ? View.INVISIBLE : View.VISIBLE);
        Object item = getItem(section, position);
        if (item instanceof Audio) {
            final Audio audio = (Audio) item;
            final WeMedia weMedia = audio.getWeMedia();
            String avatarUrl = weMedia != null ? weMedia.getAvatar() : null;
            // The current avatar URL is cached in a keyed tag on the image view, and the image
            // reloads only when the URL changes, so the frequent redraws triggered by the playback
            // callback do not reload avatars.
            Object oldUrlO = holder.avatar.getTag(holder.avatar.getId());
            String oldUrl = oldUrlO != null ? oldUrlO.toString() : null;
            if (!TextUtils.equals(oldUrl, avatarUrl)) {
                holder.avatar.setTag(holder.avatar.getId(), avatarUrl);
                ImageUtils.displayImageDontAnim(holder.avatar, avatarUrl);
            }
            holder.name.setText(weMedia != null ? weMedia.getName() : null);
            holder.playCount.setText(audio.getPlayCount() + "次");
            // Duration is in seconds: 125 gives minutes 2 and seconds 5, shown as "02:05"; 3725
            // gives minutes 62, which becomes hours 1 and minutes 2, shown as "01:02:05".
            int totalSeconds = audio.getDuration();
            int seconds = totalSeconds % 60;
            int minutes = totalSeconds / 60;
            String content;
            if (minutes >= 60) {
                int hours = minutes / 60;
                minutes = minutes % 60;
                content = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                content = String.format("%02d:%02d", minutes, seconds);
            }
            holder.duration.setText(content);
            final PlayerManager manager = PlayerManager.get(McbdUtils.getActivity(parent.getContext()));
            // The playing icon is shown only when this row's URL is the player's source and the
            // player is playing or preparing; every other case shows the play icon.
            if (manager.isSource(audio.getPlayUrl())
                    && (manager.isPlaying() || manager.isPreparing())) {
                ImageUtils.displayImage(holder.play, R.drawable.mcbd__chexi_playing);
            } else {
                ImageUtils.displayImage(holder.play, R.drawable.mcbd__chexi_bofang);
            }
            // Final copy so the click listener below can reach this row's views.
            final Holder holder1 = holder;
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registering on click rather than in the constructor waits until the player
                    // has a controller to register with.
                    registerPlayCallbackIfNeed(manager);
                    String playUrl = audio.getPlayUrl();
                    // For the current source, a click resumes when paused, pauses when playing,
                    // and stops in any other state. For a different source, it shows the playing
                    // icon at once, logs the statistics event, then starts this audio; the
                    // callback later corrects the icon.
                    if (manager.isSource(playUrl)) {
                        if (manager.isPaused()) {
                            manager.play();
                            ImageUtils.displayImage(holder1.play, R.drawable.mcbd__chexi_playing);
                            holder1.play.setTag(true);
                        } else if (manager.isPlaying()) {
                            manager.pause();
                            ImageUtils.displayImage(holder1.play, R.drawable.mcbd__chexi_bofang);
                            holder1.play.setTag(null);
                        } else {
                            manager.stop();
                            ImageUtils.displayImage(holder1.play, R.drawable.mcbd__chexi_bofang);
                            holder1.play.setTag(null);
                        }
                    } else {
                        ImageUtils.displayImage(holder1.play, R.drawable.mcbd__chexi_playing);
                        holder1.play.setTag(true);
                        if (statProvider != null) {
                            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击大咖说车-播放");
                        }
                        manager.play(audio);
                    }
                }
            });
            // Clicking the row body logs the same event name as the play button, then opens the
            // detail screen for this audio.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statProvider != null) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击大咖说车-播放");
                    }
                    AudioDetailActivity.launch(v.getContext(), audio);
                }
            });
        } else {
            // Clears the listeners so a recycled view does not keep handlers bound to an earlier
            // row's audio.
            holder.play.setOnClickListener(null);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A new header view is built on each call and convertView is ignored; only the title is
        // used, and the subtitle is hidden.
        SectionHeaderView2 headerView = new SectionHeaderView2(parent.getContext());
        headerView.getSectionTitle().setText("大咖说车");
        headerView.getSectionSubtitle().setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Does nothing if the controller is null or a callback is already registered; in the first
     * case icons update only on the next redraw from another cause.
     */
    private void registerPlayCallbackIfNeed(PlayerManager manager) {
        final MediaControllerCompat mediaController = manager.getMediaController();
        if (mediaController != null && callback == null) {
            callback = new MediaControllerCompat.Callback() {
                @Override
                public void onSessionDestroyed() {
                    // Redraws first so icons fall back to the play state, then unregisters and
                    // clears the field so the next click registers on a new controller.
                    notifyDataSetChanged();
                    mediaController.unregisterCallback(this);
                    callback = null;
                }

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    // Any playback state change redraws all rows so each row re-evaluates its icon
                    // against the player.
                    notifyDataSetChanged();
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    notifyDataSetChanged();
                }
            };
            mediaController.registerCallback(callback);
        }
    }

    static class Holder {
        ImageView avatar;
        ImageView play;
        View divider;
        TextView duration;
        TextView playCount;
        TextView name;
    }
}
