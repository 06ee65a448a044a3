/*
 * Shows the files of one remote folder, named by the "UUID" extra, as a list that can be filtered
 * by file type. onCreate finds the views, wires the back button, the retry controls and the filter
 * menu, then calls loadFileDetails. loadFileDetails fetches the folder with the stored access
 * token, keeps only entries that have a url, marks files whose id is in the local file cache as
 * read, and passes a status code to updateState. updateState either swaps between the error, empty
 * and list views or, in filter mode, narrows the adapter's items to one type; selectedFilter keeps
 * the last choice so a reload applies it again. Tapping a file records it in the cache, sends a
 * "ReloadFileCount" local broadcast and passes its url, type and name to openFile.
 */
package com.velvetia.mcdnt.activity.activated.erepo

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.velvetia.mcdnt.R
import com.velvetia.mcdnt.activity.BaseActivity
import com.google.gson.JsonSyntaxException
import app.erepo.FolderAdapter
import app.model.FileInfo
import app.model.FileListResponse
import app.util.MessageUtils.logMessage
import cache.FileCache
import cache.FileCacheEntry
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

class ERepoFileActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    var adapter: FolderAdapter? = null
    private var emptyView: LinearLayout? = null
    private var filterCard: CardView? = null
    private var loadingView: LottieAnimationView? = null
    private var retryButton: Button? = null
    private var errorView: LinearLayout? = null
    var titleView: TextView? = null
    /**
     * Full list from the last successful load, after dropping entries without a url; every filter
     * reads from it, while the adapter may hold only a subset.
     */
    var fileList: List<FileInfo>? = null
    /**
     * Folder id sent with the request, taken from the "UUID" extra in onCreate; it stays empty
     * when the intent has no extras.
     */
    private var uuid: String = ""
    private var selectedFilter: String = "ALL"
    private fun loadFileDetails() {
        // Read from preferences on every call and sent as a "bearer" header.
        val token = appComponent.repository.getPreference("accessToken")

        appComponent.restApi.eRepoFileDetails("bearer $token", uuid, null, true).enqueue(object : Callback<FileListResponse?> {
            override fun onResponse(
                call: Call<FileListResponse?>,
                response: Response<FileListResponse?>
            ) {
                if (response.body() != null) {
                    if (response.body()?.statusCode == 200) {
                        val fileResponse = response.body()
                        val list = fileResponse?.response?.fileList
                        if (list!=null && list.isNotEmpty()){
                            titleView?.text = list[0]?.folderPath
                        }
                        // Entries with a null url are removed; a null list leaves fileList null,
                        // which updateState shows as the empty view.
                        fileList = list?.filter { (it?.url != null) }
                        // The same preference key is used when a tap writes entries, so reads and
                        // writes share one cache.
                        val cacheKey = appComponent.repository.getPreference("cache_folder_key")

                        if (fileList != null && fileList!!.isNotEmpty()){
                            // Mark files already saved in the local cache as read
                            val cache = FileCache<FileCacheEntry>(applicationContext, cacheKey)
                            val cachedList = cache.load(cacheKey, FileCacheEntry::class.java)
                            if (cachedList != null) {
                                for (item in fileList!!) {
                                   // Ids are compared as strings because taps store
                                   // fileId.toString(); a file with id 42 matches a cached entry
                                   // "42".
                                   val isFound = cachedList.any { it.fileId==item.fileId?.toString() }
                                    if (isFound) {
                                        item.isRead = true
                                    }
                                }
                            }else{
                                logMessage("Empty cache")
                            }

                        }

                        // "0" selects the loaded branch, which accepts any code other than "1" or
                        // "2"; the return skips the error call below.
                        updateState("0", true)
                        return
                    }

                }
                updateState("1", true)
            }

            // A timeout or refused connection gives "2"; malformed JSON and every other failure
            // give "1". updateState shows the same error view for both.
            override fun onFailure(call: Call<FileListResponse?>, t: Throwable) {
                if (t is JsonSyntaxException) {
                    updateState("1", true)
                } else if (t is SocketTimeoutException || t is ConnectException) {
                    updateState("2", true)
                } else {
                    updateState("1", true)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.erepo_file_pdf)
        titleView = findViewById(R.id.erepo_file_pdf_title)
        val b = intent.extras
        if (b != null) {
            uuid = b.getString("UUID").toString()
        }

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(applicationContext)
        recyclerView?.layoutManager = layoutManager

        filterCard = findViewById(R.id.filter_card)
        emptyView = findViewById(R.id.empty_view)
        errorView = findViewById(R.id.error_view)
        loadingView = findViewById(R.id.loading_view)

        // Tapping the filter card reloads the folder; it does not open the type menu.
        filterCard?.setOnClickListener { v: View? ->  loadFileDetails()}
        retryButton = findViewById(R.id.retry_button)
        retryButton?.setOnClickListener { v: View? -> loadFileDetails() }

        val filter = findViewById<View>(R.id.file_filter) as ImageView
        val back = findViewById<View>(R.id.back) as ImageView
        back.setOnClickListener { v: View? -> finish() }
        // Holds the menu choice between taps; a new PopupMenu is built on every click, so this
        // captured value is the only way the previous choice is checked again. It is kept apart
        // from selectedFilter, and both start as "ALL".
        val selectedPopUpValue = Ref.ObjectRef<String>()
        selectedPopUpValue.element = "ALL"
        filter.setOnClickListener { v: View? ->
            val popup = PopupMenu(this, filter)
            popup.menuInflater.inflate(R.menu.file_menu, popup.menu)
            // Items are matched by title text, ignoring case, not by id. Each known title checks
            // its item, sets the check icon and filters the list, and any other title resets to
            // "ALL". Returning true marks the click as handled.
            popup.setOnMenuItemClickListener { item: MenuItem ->
                if (item.title.toString().equals("PDF", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "PDF"
                    updateState(selectedPopUpValue.element, false)
                } else if (item.title.toString().equals("IMAGE", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "IMAGE"
                    updateState(selectedPopUpValue.element, false)
                } else if (item.title.toString().equals("EXCEL", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "EXCEL"
                    updateState(selectedPopUpValue.element, false)
                } else if (item.title.toString().equals("WORD", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "WORD"
                    updateState(selectedPopUpValue.element, false)
                } else if (item.title.toString().equals("PPT", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "PPT"
                    updateState(selectedPopUpValue.element, false)
                } else if (item.title.toString().equals("VIDEO", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "VIDEO"
                    updateState(selectedPopUpValue.element, false)
                } else if (item.title.toString().equals("OTHERS", ignoreCase = true)) {
                    item.isChecked = true
                    item.setIcon(R.drawable.ic_check)
                    selectedPopUpValue.element = "OTHERS"
                    updateState(selectedPopUpValue.element, false)
                } else {
                    logMessage("In ALL")
                    item.isChecked = true
                    selectedPopUpValue.element = "ALL"
                    updateState(selectedPopUpValue.element, false)
                }
                true
            }


            // The check mark is restored by menu id from the stored choice, and any value not
            // listed checks "all".
            when (selectedPopUpValue.element) {
                "PDF" -> popup.menu.findItem(R.id.pdf)?.isChecked = true
                "IMAGE" -> popup.menu.findItem(R.id.image)?.isChecked = true
                "EXCEL" -> popup.menu.findItem(R.id.excel)?.isChecked = true
                "WORD" -> popup.menu.findItem(R.id.word)?.isChecked = true
                "PPT" -> popup.menu.findItem(R.id.ppt)?.isChecked = true
                "VIDEO" -> popup.menu.findItem(R.id.video)?.isChecked = true
                "OTHERS" -> popup.menu.findItem(R.id.others)?.isChecked = true
                else -> popup.menu.findItem(R.id.all)?.isChecked = true
            }
            popup.show()


        }

        // Called last because the callback touches views that are only found above.
        loadFileDetails()
    }

    /**
     * With [needToSetData] set, [type] is a load status ("1" error, "2" network error, else loaded)
     * and the matching view is shown; otherwise [type] is a file type filter for the list.
     */
    private fun updateState(type: String, needToSetData: Boolean) {
        if (needToSetData) {
            when (type) {

                "2", "1" -> {
                    // Both error codes share one view, and the retry button reloads from it.
                    errorView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                    loadingView?.visibility = View.GONE
                    recyclerView?.visibility = View.GONE
                }

                else -> {
                    if (fileList != null && fileList!!.isNotEmpty()) {
                        recyclerView?.visibility = View.VISIBLE
                        emptyView?.visibility = View.GONE
                        loadingView?.visibility = View.GONE
                        errorView?.visibility = View.GONE
                        adapter = FolderAdapter(fileList,applicationContext,object : FolderAdapter.OnItemClickListener{
                            override fun onItemClick(view: View, position: Int) {
                                // The tapped row of the list shown: the filtered one when a type
                                // filter is chosen.
                                val file = adapter!!.items!![position]
                                val cacheKey = appComponent.repository.getPreference("cache_folder_key")
                                // Starts empty so the first tap works when nothing has been cached
                                // yet.
                                var cachedList: MutableList<FileCacheEntry> = mutableListOf()
                                val cache = FileCache<FileCacheEntry>(applicationContext, cacheKey)
                                val item = cache.load(cacheKey, FileCacheEntry::class.java)
                                if (item != null) {
                                    cachedList = item as MutableList<FileCacheEntry>
                                }
                                logMessage("Saved>>>>>>>>>>>")
                                // The new entry goes last, and the loop below keeps the first
                                // entry for each id, so an entry already cached for this file
                                // wins. For example, cache ["7"] plus a tap on file 7 gives
                                // ["7","7"], and ["7"] is saved.
                                cachedList.add(FileCacheEntry(file.fileId.toString(), true, null, ""))

                                // Keep one cache entry per file id
                                val seen = HashSet<String?>()
                                val uniqueEntries = mutableListOf<FileCacheEntry>()

                                for (entry in cachedList) {
                                    if (seen.add(entry.fileId)) {
                                        uniqueEntries.add(entry)
                                    }
                                }
                                cache.save(cacheKey, uniqueEntries)
                                // What was saved is uniqueEntries, which is a separate list.
                                cachedList.clear()
                                file.isRead = true
                                // Only the tapped row is redrawn, so its read state shows without
                                // rebinding the list.
                                adapter?.notifyItemChanged(position)
                                // An action-only local broadcast with no extras; receivers in the
                                // same process can recount files.
                                val local = Intent("ReloadFileCount")
                                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(local)
                                openFile(file.url, file.type, file.fileName)
                            }

                        })
                        recyclerView?.adapter = adapter
                        // Filter mode with the stored type, so the new adapter shows the same
                        // subset the user last chose.
                        updateState(selectedFilter, false)
                    } else {
                        // Reached when fileList is null or every entry lacked a url.
                        emptyView?.visibility = View.VISIBLE
                        loadingView?.visibility = View.GONE
                        recyclerView?.visibility = View.GONE
                        errorView?.visibility = View.GONE
                    }
                }
            }
        } else {
            // Recorded even before the first load, when adapter is still null, so the next
            // successful load applies it.
            selectedFilter = type
            // A new list for each call; the adapter gets this one, not fileList, unless the else
            // branch below applies.
            var filterList: MutableList<FileInfo> = mutableListOf()
            when (type) {
                "PDF" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        // A null type never matches, and case is ignored, so "pdf" and "PDF" both
                        // pass. The same rule holds for every type below.
                        if (fileInfo?.type.equals("PDF", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }

                    }
                }

                "IMAGE" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        if (fileInfo?.type.equals("IMAGE", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }
                    }
                }

                "EXCEL" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        if (fileInfo?.type.equals("EXCEL", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }
                    }
                }

                "WORD" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        if (fileInfo?.type.equals("WORD", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }
                    }
                }

                "PPT" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        if (fileInfo?.type.equals("PPT", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }
                    }
                }

                "VIDEO" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        if (fileInfo?.type.equals("VIDEO", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }
                    }
                }
                "OTHERS" -> if (fileList != null) {
                    for (fileInfo in fileList!!) {
                        if (fileInfo?.type.equals("OTHERS", ignoreCase =  true)) {
                            logMessage("match found")
                            filterList.add(fileInfo)
                        }
                    }
                }

                else -> {
                    if (fileList != null) {
                        filterList = fileList as MutableList<FileInfo>
                    }
                  }
            }

            // The adapter is null before the first successful load, so filtering then only updates
            // selectedFilter.
            adapter?.setItems(filterList)
            adapter?.notifyDataSetChanged()
        }
    }



}
