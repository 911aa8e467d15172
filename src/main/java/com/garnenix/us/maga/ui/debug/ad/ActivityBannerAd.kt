/*
 * Debug screen that lists banner ads in a RecyclerView. On create it inflates the binding, wires
 * the back button, attaches TestAdapter and fills it with one AdBannerConfig per id from
 * AdSlots.ids(). Every row loads the same test slot id held by the adapter. onDestroy hands
 * cleanup of the created ad views to the adapter.
 */
package com.garnenix.us.maga.ui.debug.ad

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityBannerAdBinding
import unnamed.AdBannerConfig

class ActivityBannerAd : BaseMagaActivity() {
    private lateinit var binding: ActivityBannerAdBinding
    /**
     * One adapter for the activity's whole life; the slot id given here becomes the ad unit of
     * every row.
     */
    private val adapter = TestAdapter(SLOT_ID_TEST)

    private fun initActivity() {
        initView()
        initList()
        loadList()
    }

    private fun initList() {
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
    }

    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }
    }

    private fun loadList() {
        // Builds a fresh list and hands it over whole, so initListShow replaces any rows shown
        // before.
        adapter.initListShow(ArrayList<AdBannerConfig>().also { list ->
            AdSlots.ids().forEach {
                list.add(AdBannerConfig(it))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBannerAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the AdViews that bound rows created and stored in their configs.
        adapter.onDestroyAd()
    }

    companion object {
        private const val SLOT_ID_TEST = "ca-app-pub-3940256099942544/9214589741"

        /**
         * 启动Banner广告页面
         */
        @JvmStatic
        fun open(context: Context) {
            val intent = Intent(context, ActivityBannerAd::class.java)
            // Without a hosting activity the launch needs its own task
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The startActivity overload that takes an options Bundle exists only from API 16, so
            // older devices use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
