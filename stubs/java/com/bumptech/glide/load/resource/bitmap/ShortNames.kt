/* Stand-in for Glide's shortened bitmap transformation names (j_2, l_2, q_2) that the app's code uses. */
package com.bumptech.glide.load.resource.bitmap

typealias j_2 = CenterCrop
typealias l_2 = CircleCrop
typealias q_2 = FitCenter
