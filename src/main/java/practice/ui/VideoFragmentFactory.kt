/*
 * Creates a CommonVideoFragment that carries the video data in its arguments, under the key the
 * fragment reads back in onInflated.
 */
package practice.ui

import android.os.Bundle
import com.quarador.jiakao.android.practice_refactor.data.practice.VideoCommonData

private const val VIDEO_DATA_KEY = "__key_video_data__"

fun newInstance(videoCommonData: VideoCommonData): CommonVideoFragment {

    val fragment = CommonVideoFragment()

    val bundle = Bundle()
    bundle.putSerializable(VIDEO_DATA_KEY, videoCommonData)
    fragment.arguments = bundle

    return fragment
}
