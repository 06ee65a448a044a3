/*
 * Shows one repository folder, chosen by the "UUID" extra, as a two-column grid of subfolders, and
 * switches to a one-column file list while the search field holds text. onCreate binds the views,
 * reads the folder id and starts the folder load. Each edit of the search field then reruns either
 * the folder load (empty text) or the file lookup (any other text). Both are asynchronous Retrofit
 * calls whose callbacks store results in folderItems or fileItems and call updateViewState, which
 * picks the error, empty or list layout and rebuilds the adapter from those lists.
 */
package com.velvetia.mcdnt.activity.activated.erepo

import app.erepo.SubfolderAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.velvetia.mcdnt.R
import com.velvetia.mcdnt.activity.BaseActivity
import com.google.gson.JsonSyntaxException
import app.model.FileInfo
import app.model.FileListResponse
import app.model.FolderInfo
import app.model.FolderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.MessageUtils
import java.net.ConnectException
import java.net.SocketTimeoutException

class SubFolderActivity : BaseActivity() {

    var recyclerView: RecyclerView? = null
    /**
     * Set in onCreate from the "UUID" extra and never changed afterwards; both requests send it,
     * as the folder to open and as the folder searched for files.
     */
    private var folderUuid: String = ""
    var adapter: SubfolderAdapter? = null
    /**
     * Holds the subfolders from the last successful folder load, minus entries without a name. The
     * click listener indexes it by adapter position.
     */
    var folderItems: List<FolderInfo>? = null
    /**
     * Holds the files from the latest search whose response matched the field.
     */
    var fileItems: List<FileInfo>? = null
    private var emptyLayout: LinearLayout? = null
    private var searchLayout: CardView? = null
    private var errorLayout: LinearLayout? = null
    private var loadingAnimation: LottieAnimationView? = null
    var titleText: TextView? = null


    private var retryButton: Button? = null


    private fun loadSubFolderDetails() {
        // The token is read from preferences on every call, so a changed token is picked up on the
        // next request.
        val token = appComponent.repository.getPreference("accessToken")

        appComponent.restApi.eRepoSubFolderDetails(
            "bearer $token", userType,
            folderUuid, true
        ).enqueue(object : Callback<FolderResponse> {
            override fun onFailure(call: Call<FolderResponse>, t: Throwable) {
                // Only timeouts and refused connections map to state 2. Every other failure, JsonSyntaxException
                // or not, maps to 1.
                if (t is JsonSyntaxException) {
                    updateViewState(1)
                } else if (t is SocketTimeoutException || t is ConnectException) {
                    updateViewState(2)
                } else {
                    updateViewState(1)
                }
            }

            override fun onResponse(call: Call<FolderResponse>, response: Response<FolderResponse>) {
                if (response.body() != null && response.body()?.statusCode == 200) {
                    val subFolders = response.body()?.response?.subfolderList

                    if (subFolders != null && !subFolders.isEmpty()) {
                        // The title comes from the first subfolder's folderPath. A folder with no
                        // subfolders leaves the title text unchanged.
                        titleText?.text = subFolders.get(0)?.folderPath
                    }
                    // Filtering runs after the title is set, so a nameless first entry still
                    // supplies the title: for [A(name null, path "/x"), B] the title is "/x" and
                    // folderItems is [B].
                    folderItems = subFolders?.filter { it?.folderName != null }
                    // Clearing files means the empty check and the rebuilt adapter depend on
                    // folders alone, so returning from a search shows folders only.
                    fileItems = null


                    // Folders use two columns; a matching file response switches to a single
                    // column.
                    recyclerView?.layoutManager  = GridLayoutManager(this@SubFolderActivity.applicationContext, 2)
                    updateViewState(0)
                } else {
                    // A null body or non-200 status shows the error layout.
                    updateViewState(1)
                }
            }
        })
    }

    /**
     * States 1 and 2 show the same error layout. Any other value is treated as 0, which shows the list
     * when it has folders or searched files.
     */
    private fun updateViewState(state: Int) {
        // 2 - Internet issue
        // 1 - Other exceptions
        // 0 - Normal without errors
        when (state) {
            2, 1 -> {
                errorLayout?.visibility = View.VISIBLE
                emptyLayout?.visibility = View.GONE
                loadingAnimation?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
            }

            else -> if ((folderItems == null || folderItems!!.isEmpty()) && (fileItems == null || fileItems!!.isEmpty())) {
                // Reached when both lists are null or empty, for example a folder whose subfolders
                // all lack names and no search results.
                emptyLayout?.visibility = View.VISIBLE
                loadingAnimation?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                errorLayout?.visibility = View.GONE
            } else {
                recyclerView?.visibility = View.VISIBLE
                emptyLayout?.visibility = View.GONE
                loadingAnimation?.visibility = View.GONE
                errorLayout?.visibility = View.GONE

                // A new adapter is built from folderItems each time this branch runs. Files reach
                // it only through setFiles, called by loadFileDetails after this method returns.
                val subfolderAdapter =
                    SubfolderAdapter(
                        folderItems ?: emptyList(), null, applicationContext,
                        object : SubfolderAdapter.OnSubfolderClickListener {
                            override fun onItemClick(view: View, position: Int, isFolder: Boolean) {
                                if (isFolder) {
                                    MessageUtils.logMessage("Now Count >>")
                                    // folderType 1 opens another SubFolderActivity, so folders can
                                    // nest to any depth. Any other type opens ERepoFileActivity.
                                    // Both pass the item's uuid under "UUID", the key onCreate
                                    // reads.
                                    val isSubfolder = folderItems?.get(position)?.folderType == 1
                                    if (isSubfolder) {
                                        val intent =
                                            Intent(applicationContext, SubFolderActivity::class.java)
                                        intent.putExtra("UUID", folderItems!![position].uuid)
                                        startActivity(intent)
                                    } else {
                                        val intent =
                                            Intent(applicationContext, ERepoFileActivity::class.java)
                                        intent.putExtra("UUID", folderItems!![position].uuid)
                                        startActivity(intent)
                                    }
                                } else {
                                    // position is used directly as an index into fileItems, the
                                    // list last passed to setFiles.
                                    val link = fileItems?.get(position)?.url
                                    val type = fileItems?.get(position)?.type
                                    val fileName = fileItems?.get(position)?.fileName

                                    openFile(link, type, fileName)
                                }
                            }
                        }
                    )

                // Kept in the field so the file callback can hand files to the same adapter that
                // is attached to the list.
                this.adapter = subfolderAdapter
                recyclerView?.adapter = this.adapter
            }
        }
    }

    /**
     * fileUuid holds the search text from onSearchTextChanged and is sent with folderUuid as the
     * lookup key.
     */
    private fun loadFileDetails(fileUuid: String) {
        val token = appComponent.repository.getPreference("accessToken")

        appComponent.restApi.eRepoFileDetails(
            "bearer $token", folderUuid, fileUuid, true).enqueue(object : Callback<FileListResponse> {
                // Failures show the error layout, the same as a failed folder load.
                override fun onFailure(call: Call<FileListResponse>, t: Throwable) {
                    if (t is JsonSyntaxException) {
                        updateViewState(1)
                    } else if (t is SocketTimeoutException || t is ConnectException) {
                        updateViewState(2)
                    } else {
                        updateViewState(1)
                    }
                }

                override fun onResponse(call: Call<FileListResponse>, response: Response<FileListResponse>) {
                    // Only the response for the text currently in the search field is shown.
                    if (findViewById<EditText>(R.id.search_text).text.toString() != fileUuid) return
                    // Unlike the folder load, a null body or non-200 status here changes nothing,
                    // so the previous view stays on screen.
                    if (response.body() != null && response.body()?.statusCode == 200) {
                        fileItems = response.body()?.response?.fileList

                        // The list is shown and its adapter rebuilt, also where no folder load
                        // built one (no subfolders, or the load failed), then given the files.
                        updateViewState(0)
                        adapter?.setFiles(fileItems)
                        // Single column for files, replacing the folder grid.
                        recyclerView?.layoutManager  = LinearLayoutManager(this@SubFolderActivity.applicationContext)
                        // Needed after setFiles so the adapter redraws with the new list.
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }


    /**
     * Only the exact empty string restores folders. Any other text, including spaces, starts a
     * file lookup. Each edit sends a new request without cancelling earlier ones.
     */
    fun onSearchTextChanged(searchString: String) {
        if(searchString == "") {
            loadSubFolderDetails()
        } else {
            loadFileDetails(searchString)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_folder)

        recyclerView = findViewById(R.id.sub_folder_list_view)

        searchLayout = findViewById(R.id.search_layout)
        emptyLayout = findViewById(R.id.empty_layout)
        errorLayout = findViewById(R.id.error_layout)
        loadingAnimation = findViewById(R.id.loading_animation)
        titleText = findViewById(R.id.title_text)

        retryButton = findViewById(R.id.error_button)
        // Retry reloads folders whatever the field holds, and does not clear the search text.
        retryButton?.setOnClickListener {
            loadSubFolderDetails()
        }

        // Tapping the search card also reloads folders.
        searchLayout?.setOnClickListener {
            loadSubFolderDetails()
        }

        val searchTextField = findViewById<EditText>(R.id.search_text)
        searchTextField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs once per change of the field's content, including each typed or deleted
            // character.
            override fun afterTextChanged(s: Editable?) {
                onSearchTextChanged(s.toString())
            }
        })
        recyclerView?.setHasFixedSize(true)

        val bundle = intent.extras

        if (bundle != null) {
            // Read before the first load, because loadSubFolderDetails sends folderUuid. With no
            // extras it stays empty.
            folderUuid = bundle.getString("UUID").toString()
        }

        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }

        // First load; until a callback runs, the layouts keep the visibility set in the layout
        // file.
        loadSubFolderDetails()
    }

}
