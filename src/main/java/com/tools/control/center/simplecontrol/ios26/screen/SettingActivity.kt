package com.tools.control.center.simplecontrol.ios26.screen

import androidx.appcompat.app.AppCompatActivity

// The main screen; its content comes with its own issue.
class SettingActivity : AppCompatActivity()
