/*
 * The main screen. InjectableMainActivity's inject() runs before onCreate and fills viewModel
 * through the component this activity holds.
 */
package com.norbelia.image.move.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.MainActivityComponent
import unnamed.MainScreen
import unnamed.PhotoMoveViewModel

class MainActivity : InjectableMainActivity(), ComponentHolder {

    @Inject
    lateinit var viewModel: PhotoMoveViewModel

    private val component by lazy { MainActivityComponent(application) }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainScreen(viewModel) }
    }
}
