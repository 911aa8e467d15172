package cn.melsania.framework.app

import androidx.appcompat.app.AppCompatActivity

/**
 * Root of the app's activities (AppCompat, so views are built by its delegate).
 */
open class BaseActivity : AppCompatActivity()
