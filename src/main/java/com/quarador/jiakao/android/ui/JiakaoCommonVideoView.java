/*
 * Adds no behaviour to VideoPreviewView; it supplies only the constructors for building it in code
 * or from XML and inherits all playback from its parent.
 */
package com.quarador.jiakao.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.quarador.jiakao.android.main.courseware.mvp.view.VideoPreviewView;

/** The player of the app's common video page. */
public class JiakaoCommonVideoView extends VideoPreviewView {
    public JiakaoCommonVideoView(Context context) {
        super(context);
    }

    public JiakaoCommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
