package com.tools.control.center.simplecontrol.ios26.screen

import androidx.appcompat.app.AppCompatActivity

/** The launcher: shows the open ad, then routes the user on. */
class SplashActivity : AppCompatActivity()
