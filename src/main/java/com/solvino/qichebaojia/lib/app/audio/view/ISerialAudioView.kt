/*
 * The single-series review page needs only the paged list callbacks.
 */
package com.solvino.qichebaojia.lib.app.audio.view

interface ISerialAudioView : IAudioListView
