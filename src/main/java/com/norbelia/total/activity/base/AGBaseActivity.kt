/*
 * Base of the SDK's activities: a ComponentActivity, so that subclasses can set Compose content.
 */
package com.norbelia.total.activity.base

import androidx.activity.ComponentActivity

open class AGBaseActivity : ComponentActivity()
