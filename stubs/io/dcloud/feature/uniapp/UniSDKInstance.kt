// Stand-in for the uni-app runtime's page instance: it holds the Android context.
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(val context: Context)
