/*
 * Binds a KnowledgeStyleModel to the knowledge page view: chooses a mask by style, shows the first
 * image, animates a guide icon, and sets up the summary and a practice button. Sliding the seek
 * bar to its end, or tapping styleTwoMask, calls loadSecondImage. That method loads the second
 * image into imgGif with Glide and then reaches showStaticImage, which opens the second-image
 * dialog and puts the first image back. The secondImageLoading and dialogShowing flags, shared by
 * these methods, stop repeat loads and repeat posts until the dialog is dismissed or the fragment
 * state is found saved.
 */
package com.quarador.jiakao.android.practice.knowledge.presenter

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.SeekBar
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel
import com.quarador.jiakao.android.practice.knowledge.view.KnowledgeGeneralView
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.EventTracker
import style.CarStyleManager
import style.KemuStyleManager
import imagetarget.ImageTarget
import gifimage.GifImageDrawable
import exam.ErrorPairUtils
import knowledgedialog.SecondImageDialogHelper

class KnowledgeGeneralPresenter(view: KnowledgeGeneralView) :
    BasePresenter2<KnowledgeGeneralView, KnowledgeStyleModel>(view) {

    private val knowledgeView: KnowledgeGeneralView
        get() = view

    /**
     * Set when a Glide callback posts showStaticImage, so the other callback or a repeat callback
     * cannot post it again until the dialog is dismissed or the state-saved path clears it.
     */
    private var dialogShowing = false
    /**
     * Set when loadSecondImage starts a Glide request and checked before any new one is started.
     */
    private var secondImageLoading = false

    override fun bind(model: KnowledgeStyleModel) {
        bindKnowledgeModel(model)
    }

    fun bindKnowledgeModel(model: KnowledgeStyleModel) {
        // The "image_blue" style shows styleTwoMask, whose tap also loads the second image; any
        // other value, including null, shows styleOneMask.
        if ("image_blue" == model.style) {
            knowledgeView.styleOneMask.visibility = View.GONE
            knowledgeView.styleTwoMask.visibility = View.VISIBLE
        } else {
            knowledgeView.styleOneMask.visibility = View.VISIBLE
            knowledgeView.styleTwoMask.visibility = View.GONE
        }
        // Title rendering is handed to a new KnowledgeTitlePresenter on each bind.
        KnowledgeTitlePresenter(knowledgeView.titleMask).bindKnowledgeModel(model)

        knowledgeView.imgGif.displayImage(model.firstImage, R.drawable.jiakao__ic_knowledge_loading)
        knowledgeView.iconGuide.clearAnimation()

        // Moves the guide icon right by 150 dp in pixels and back; the three values are evenly
        // spaced keyframes, so it reaches the far point near 1250 ms and returns at 2500 ms, then
        // repeats 100 more times.
        val animator = ObjectAnimator.ofFloat(
            knowledgeView.iconGuide,
            "translationX",
            0f,
            DimensionUtils.dip2px(150f).toFloat(),
            0f
        )
        animator.duration = 2500
        animator.repeatCount = 100
        if (!animator.isStarted) {
            animator.start()
        }
        // The label embeds the related-question count from ErrorPairUtils for this knowledgeId;
        // here the button stays visible even when that count is 0.
        knowledgeView.btnPractice.text = "相关试题（" + ErrorPairUtils.getQuestionCount(model.knowledgeId) + "道）"

        if (StringUtils.isEmpty(model.summary)) {
            // INVISIBLE, unlike GONE, keeps the empty summary's space in the layout.
            knowledgeView.summaryMask.visibility = View.INVISIBLE
        } else {
            knowledgeView.summaryMask.visibility = View.VISIBLE
        }

        // Turns literal backslash-n sequences in the stored summary into real line breaks; a null
        // summary sets null text.
        knowledgeView.knowledgeSummary.text = model.summary?.replace("\\n", "\n")

        // Replaced on every bind, so the callbacks use the latest model.
        knowledgeView.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                // Sliding to the end reveals the second image
                if (seekBar?.progress == seekBar?.max) {
                    loadSecondImage(model)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Releasing before the end snaps the bar back to the start, e.g. max 100 released
                // at 80 goes to 0; a release at max stays there until the dialog dismiss or the
                // state-saved path resets it.
                if ((seekBar?.progress ?: 0) < (seekBar?.max ?: 0)) {
                    seekBar?.progress = 0
                }
            }
        })

        if (model.hideBottomButton) {
            knowledgeView.btnPractice.visibility = View.GONE
        } else {
            knowledgeView.btnPractice.visibility = View.VISIBLE
        }
        knowledgeView.btnPractice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens practice for this knowledge point with the current car and kemu styles
                // from their singleton managers, then records the click event.
                PracticeLauncher.launch(
                    knowledgeView.context,
                    model.knowledgeId,
                    CarStyleManager.getInstance().carStyle,
                    KemuStyleManager.getInstance().kemuStyle
                )
                EventTracker.onEvent("知识点页-相关试题")
            }
        })

        knowledgeView.styleTwoMask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadSecondImage(model)
            }
        })
    }

    private fun loadSecondImage(model: KnowledgeStyleModel) {
        // With no second image the dialog is opened straight away, without Glide and without
        // touching either flag.
        if (StringUtils.isEmpty(model.secondImage)) {
            showStaticImage(model)

        } else {
            val context = knowledgeView.context

            // Skip when there is no context, the activity is finishing, or a load is already
            // running. secondImageLoading is cleared only when the dialog is dismissed or cannot
            // be shown, so repeated callbacks at the seek bar's end cannot start a second load.
            if (context == null || context is Activity && context.isFinishing || secondImageLoading) {
                return
            }
            secondImageLoading = true
            Glide.with(context)
                .load(model.secondImage)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        loadModel: Any?,
                        target: ImageTarget<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load still opens the dialog, posted through MainThreadUtils.
                        if (!dialogShowing) {
                            dialogShowing = true

                            MainThreadUtils.post(Runnable { showStaticImage(model) })
                        }
                        // Returning false lets the target receive the failure as well.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        loadModel: Any?,
                        target: ImageTarget<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Play the GIF once and hold it
                        if (resource is GifImageDrawable) {
                            val gifDrawable = resource as GifImageDrawable?
                            if (!gifDrawable!!.isRunning) {
                                gifDrawable.startFromFirstFrame()
                            }
                            gifDrawable.setLoopCount(1)
                            gifDrawable.stop()
                        }

                        if (!dialogShowing) {
                            dialogShowing = true
                            // The dialog waits for the second image's duration plus 500 ms, e.g. a
                            // secondDuration of 3000 gives 3500 ms and null gives 500 ms.
                            MainThreadUtils.postDelayed(
                                Runnable { showStaticImage(model) },
                                (model.secondDuration ?: 0L) + 500
                            )
                        }
                        // Returning false lets Glide still deliver the drawable into imgGif.
                        return false
                    }
                })
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.jiakao__ic_knowledge_loading)
                )
                .into(knowledgeView.imgGif)
        }
    }

    /**
     * Reached directly from loadSecondImage when there is no second image, or from a posted Glide
     * callback.
     */
    private fun showStaticImage(model: KnowledgeStyleModel) {
        // Clears imgGif first. Every path puts firstImage back afterwards.
        knowledgeView.imgGif.setImageResource(0)
        val context = knowledgeView.context
        // Only a FragmentActivity context can show the dialog; any other context just gets
        // firstImage restored at the end.
        if (context is FragmentActivity) {
            // A finishing activity gets no dialog, only the first image back.
            if (context.isFinishing) {
                knowledgeView.imgGif.displayImage(model.firstImage, R.drawable.jiakao__ic_knowledge_loading)
                return
            }
            val fragmentManager = context.supportFragmentManager
            // Showing a dialog fragment after state is saved would throw IllegalStateException.
            // This return restores firstImage and clears both flags so the image can load again.
            if (fragmentManager.isStateSaved) {
                dialogShowing = false
                secondImageLoading = false
                knowledgeView.seekBar.progress = 0
                knowledgeView.imgGif.displayImage(model.firstImage, R.drawable.jiakao__ic_knowledge_loading)
                return
            }
            // After a normal show, this dismiss listener resets the bar and both flags so the
            // second image can be loaded again.
            SecondImageDialogHelper.show(fragmentManager, model)
                .setOnDismissListener {
                    dialogShowing = false
                    val seekBar = knowledgeView.seekBar
                    seekBar.progress = 0
                    secondImageLoading = false
                }
        }
        // Runs after the dialog is shown, or when the context is not a FragmentActivity, putting
        // the first image back in imgGif.
        knowledgeView.imgGif.displayImage(model.firstImage, R.drawable.jiakao__ic_knowledge_loading)
    }
}
