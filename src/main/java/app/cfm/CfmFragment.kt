/*
 * Shows the signed-in user's infra header records, syncs them from a remote API and stores
 * per-subcategory images in the app's external files directory. A first-install preference decides
 * whether the first fetchDetails call asks for a full download. fetchDetails sends the ids of
 * pending headers, applies the response to the repository, then launches syncDetails, which
 * downloads images in parallel through downloadAndGetFilePath before saving two header groups and
 * rebuilding the list. refreshList reads headers by statusFilter and sortFilter, which the
 * bottom-sheet filter sets. Tapping an item leads to ImageUploadActivity, and returningFromCapture
 * makes the next onResume sync again.
 */
package app.cfm

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.velvetia.mcdnt.R
import com.velvetia.mcdnt.activity.activated.cfm.ImageUploadActivity
import com.velvetia.mcdnt.model.db.cfm.InfraHeader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonSyntaxException

import app.listener.ItemActionListener
import app.model.Category
import app.model.CallStatusResponse
import app.model.SubCategory

import app.ui.base.BaseFragment
import app.util.DateUtils
import app.util.MessageUtils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CfmFragment : BaseFragment(), ItemActionListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced on every refreshList call. The adapter click listener indexes into it by position,
     * so it must hold the same list and order the adapter shows. refreshList sorts it in place, so
     * the repository must return a list that supports modification.
     */
    var cfmItems: List<InfraHeader>? = null
        private set
    private var cfmAdapter: CfmAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var uploadCard: CardView? = null
    private var loadingView: LottieAnimationView? = null
    private var emptyView: LinearLayout? = null
    /**
     * Assigned in onViewCreated, and refreshList writes to it, so refreshList must not run before
     * that.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Values as refreshList reads them: 0 pending, 1 initiated, 2 completed, 3 deactivated. The
     * value is kept across refreshes for the life of the fragment instance.
     */
    private var statusFilter: Int = 0
    /**
     * Values as refreshList reads them: 0 name ascending, 1 name descending, 2 expEndDate
     * ascending, 3 expEndDate descending. Any other value falls back to name ascending.
     */
    private var sortFilter: Int = 0

    /**
     * Read from the repository in onCreateView. It scopes every repository query and save in this
     * fragment.
     */
    var userEmail = ""
        private set
    /**
     * Set just before ImageUploadActivity starts, and consumed by onResume so that exactly one
     * sync runs on return.
     */
    private var returningFromCapture: Boolean = false

    /**
     * Holds only the most recent syncDetails coroutine, so onDestroyView can cancel it.
     */
    private var detailsJob: Job? = null

    /**
     * "newInstall" defaults to true, so the first run passes true and requests a full download.
     * syncDetails clears the flag only after a full sync completes.
     */
    private fun checkFirstInstall() {
        val sharedPreferences: SharedPreferences =
            requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
        val newInstall = sharedPreferences.getBoolean("newInstall", true)
        if (newInstall) {
            showLoader(true)
        } else {
            showLoader(false)
        }
    }

    /**
     * entireDataDownload passes unchanged to syncDetails. Every failure branch of the callback
     * ends in refreshList(true), which hides the loader and rebuilds the list from local data.
     */
    private fun fetchDetails(entireDataDownload: Boolean) {
        val accessToken = appComponent.repository.getPreference("accessToken")
        // Stays empty when there are no pending headers, so the request then carries no ids.
        var infraHeaderIdsStr = ""

        // Status 0 is the pending state in refreshList. Only pending ids are sent to the server.
        val activeInfraHeaders = appComponent.repository.findInfraHeadersByStatus(
            0,
            userEmail
        )
        if (activeInfraHeaders != null && activeInfraHeaders.isNotEmpty()) {
            // Extract infraHeaderId using map operator
            val infraHeaderIds = activeInfraHeaders.map { it.infraHeaderId }
            // Join infraHeaderIds with a comma
            infraHeaderIdsStr = infraHeaderIds.joinToString(",")
        }
        MessageUtils.logMessage("Comma sep$infraHeaderIdsStr")
        appComponent.secondaryRestApi.getCfmMasterData(infraHeaderIdsStr, "bearer $accessToken")
            .enqueue(object : Callback<CallStatusResponse> {
                // Parse errors and timeouts or refused connections map to string resources. Any
                // other throwable shows its own message, which may be null.
                override fun onFailure(call: Call<CallStatusResponse>, t: Throwable) {
                    val message = when (t) {
                        is JsonSyntaxException -> getString(R.string.message_json_exception)
                        is SocketTimeoutException, is ConnectException -> getString(R.string.message_wrong)
                        else -> t.message
                    }
                    refreshList(true)
                    MessageUtils.showToast(message)
                }

                override fun onResponse(
                    call: Call<CallStatusResponse>,
                    response: Response<CallStatusResponse>
                ) {
                    val details = response.body()
                    if (response.isSuccessful && details != null) {
                        // Proceeds only when the HTTP call succeeded, the body's statusCode is 200
                        // and response is non-null. Otherwise the server's message is shown.
                        if (details.statusCode == 200 && details.response != null) {
                            details.response?.let {
                                // The order is: mark deleted headers, save blob details, then save
                                // updated headers with false and 0. Image syncing for groups A and
                                // B follows asynchronously.
                                appComponent.repository.markInfraHeadersDeleted(
                                    it.infraHeaders,
                                    userEmail
                                )
                                appComponent.repository.saveCfmBlobDetails(
                                    it.blobDetails,
                                    userEmail
                                )
                                appComponent.repository.saveInfraHeaders(
                                    it.infraHeadersUpdated,
                                    context, false, 0, userEmail
                                )
                                // Launched in lifecycleScope, so the sync ends with the fragment's
                                // lifecycle. The job is kept for the explicit cancel in
                                // onDestroyView.
                                detailsJob = lifecycleScope.launch { syncDetails(details, entireDataDownload) }
                            }
                        } else {
                            MessageUtils.showToast(details.message)
                            refreshList(true)
                        }
                    } else {
                        MessageUtils.showToast(getString(R.string.message_wrong))
                        refreshList(true)
                    }
                }
            })
    }

    /**
     * Replaces each checklist's category list with the list returned by downloadAndGetFilePath.
     * That is the same list, with downloaded subcategories given a localPath. Each checklist in A
     * and B must have a non-null category, because the !! throws otherwise.
     */
    private suspend fun syncDetails(details: CallStatusResponse, entireDown: Boolean) {
        details.response?.apply {

            infraHeadersA?.let {

                if (it.isNotEmpty()) {
                    for (checklist in it) {
                        checklist.category = downloadAndGetFilePath(checklist.category!!, entireDown)
                    }
                }

            }


            infraHeadersB?.let {

                if (it.isNotEmpty()) {
                    for (checklist in it) {
                        checklist.category = downloadAndGetFilePath(checklist.category!!, entireDown)
                    }
                }

            }


            // Runs only after every download for both groups has finished, so the saved rows
            // include localPath values. Group B is saved with 2 and group A with 1.
            appComponent.repository.saveInfraHeaders(infraHeadersB, context, entireDown, 2, userEmail)
            appComponent.repository.saveInfraHeaders(infraHeadersA, context, entireDown, 1, userEmail)


            // Disable download after success.
            if (entireDown) {
                // Reached only when a full sync got through the downloads and saves. If the
                // coroutine is cancelled or throws earlier, the flag stays true and the next start
                // retries the full download. commit writes synchronously.
                val sharedPrefs =
                    context?.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val editor = sharedPrefs?.edit()
                editor?.putBoolean("newInstall", false)
                editor?.commit()
            }

            MessageUtils.logMessage("Download loader done here")
            refreshList(true)
        }
    }

    /**
     * coroutineScope returns only after every child launch finishes. The same categories list is
     * returned with its subcategories updated in place, or null when the input is null. Each
     * subcategory that needs a download gets its own IO coroutine and CompletableDeferred.
     */
    suspend fun downloadAndGetFilePath(
        categories: MutableList<Category>?,
        entireDown: Boolean
    ): MutableList<Category>? = coroutineScope {
        val deferredList = mutableListOf<CompletableDeferred<String>>()

        categories?.forEach { category ->
            category.subcategory?.forEach { subCategory ->
                // Role priority
                // 1. Check remote image differs than local image
                // 2. Check entire download flag is enabled or not
                // 3. Check image available or not locally
                var localBlobPath = ""
                // Find if there is a local entry
                val localSubCategory = appComponent.repository.findSubCategory(
                    category.categoryId,
                    userEmail, subCategory.id
                )
                // The lookup matches categoryId, userEmail and subcategory id. With no match,
                // localBlobPath stays empty.
                if (localSubCategory != null) {
                    localBlobPath = localSubCategory.fileBlobPath ?: ""
                }

                // A download happens when the stored blob path differs from the remote fileUrl,
                // when a full download is requested, or when a local row exists but has no
                // filePath. With no local row, localBlobPath stays empty, so any non-empty fileUrl
                // counts as changed.
                if (localBlobPath != subCategory.fileUrl || entireDown || (localSubCategory != null && localSubCategory.filePath == null)) {
                    val fName = subCategory.fileUrl
                    // A null or empty fileUrl is skipped even when the download condition holds.
                    if (fName != null && fName != "") {
                        MessageUtils.logMessage("Downloading image>>")
                        val baseDir = requireContext().getExternalFilesDir(null)
                        val file = File(baseDir, fName)
                        // Any fileUrl whose ../ segments resolve outside baseDir is skipped and
                        // gets no deferred.
                        if (isInsideDir(baseDir, file)) {
                            val deferred = CompletableDeferred<String>()
                            deferredList.add(deferred)
                            // downloadFile completes the deferred on both its success and failure
                            // paths, so awaitAll below does not wait forever on a failed download.
                            launch(Dispatchers.IO) {
                                downloadFile(file, subCategory, deferred)
                            }
                        } else {
                            MessageUtils.logMessage("Image Download Skipped")
                        }
                    }
                } else {
                    MessageUtils.logMessage("Image Download Skipped")
                }

            }
        }
        // Wait for all image downloads to complete
        val paths = deferredList.awaitAll()
        paths.forEach { path ->
            // path can be used if needed
        }
        // Failed downloads leave localPath unchanged, and the list is still returned.
        return@coroutineScope categories
    }

    /**
     * Compares canonical paths, which resolve .. and symlinks. The separator suffix stops a
     * sibling such as files2 from matching files. A null baseDir falls back to File(""), whose
     * canonical path is the working directory. Any exception yields false.
     */
    private fun isInsideDir(baseDir: File?, file: File): Boolean {
        return try {
            val basePath = (baseDir ?: File("")).canonicalPath
            val targetPath = file.canonicalPath
            targetPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs on Dispatchers.IO with a blocking stream copy. FileOutputStream truncates any existing
     * file, so the new content replaces the old. On any exception, the deferred completes with ""
     * and localPath is left unchanged.
     */
    private suspend fun downloadFile(
        file: File,
        subCategory: SubCategory,
        result: CompletableDeferred<String>
    ) {
        try {
            if (!file.exists()) {
                File(file.parent).mkdirs() // Create parent directories if they don't exist
                file.createNewFile() // Create the file if it doesn't exist
            }
            // The same fileUrl string names both the remote source and the local file.
            val url = URL(subCategory.fileUrl)
            val inputStream = url.openStream()
            inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            // Update the local path in the subCategory object
            subCategory.localPath = file.absolutePath
            // Signal the completion of the download with the local path
            result.complete(file.absolutePath)
        } catch (e: Exception) {
            result.complete("") // Signal completion with an empty string indicating failure
        }
    }

    /**
     * When fromFilter is true, a new adapter is built and attached. When it is false, the existing
     * adapter receives the new list. Either way, the method stops the swipe indicator, hides the
     * loader and toggles the empty view.
     */
    private fun refreshList(fromFilter: Boolean) {

        cfmItems = when (statusFilter) {
            1 -> appComponent.repository
                .findInfraHeadersByStatus(1, userEmail); // Initiated
            2 -> appComponent.repository
                .findInfraHeadersByStatus(2, userEmail) // Completed
            3 -> appComponent.repository
                .findInfraHeadersByStatus(3, userEmail) // Deactivate
            else -> appComponent.repository
                .findInfraHeadersByStatus(0, userEmail) // Pending
        }

        // Sorting mutates cfmItems in place through the casts.
        when (sortFilter) {
            0 -> //Name Ascending
                (cfmItems as MutableList<InfraHeader>?)?.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.headerName })

            // Sorts ascending, then reverses. Names that compare equal ignoring case therefore
            // come out in reverse of their ascending order.
            1 -> { //Name Descending
                (cfmItems as MutableList<InfraHeader>?)?.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.headerName })
                (cfmItems as MutableList<InfraHeader>?)?.reverse()
            }

            // Sorting descending and then reversing gives ascending expEndDate. Ties come out in
            // the opposite order to case 3.
            2 -> { //Date
                (cfmItems as MutableList<InfraHeader>?)?.sortByDescending { it.expEndDate }
                (cfmItems as MutableList<InfraHeader>?)?.reverse()
            }

            3 -> {
                (cfmItems as MutableList<InfraHeader>?)?.sortByDescending { it.expEndDate }
            }

            else ->                 //Name
                (cfmItems as MutableList<InfraHeader>?)?.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.headerName })
        }

        // Update data set
        if (!fromFilter) {
            cfmAdapter?.update(cfmItems)
            cfmAdapter?.notifyDataSetChanged()
        } else {
            // Initiate adapter
            if (context != null) {
                // The adapter is rebuilt only while the fragment is attached to a context.
                cfmAdapter =
                    CfmAdapter(cfmItems, requireContext(), object : CfmAdapter.ItemClickListener {
                        // Reads cfmItems at click time, so a click after a filter change resolves
                        // against the current list.
                        override fun onItemClick(view: View, position: Int) {
                            val status = cfmItems?.get(position)?.status
                            if (status == 0) {

                                // Pending items can start only once expStartDate is not in the
                                // future. A missing or unparseable start date returns false and
                                // shows the toast.
                                if (isDateNotInFuture(cfmItems?.get(position)?.expStartDate ?: "")) {
                                    showStartDialog(position)
                                } else {
                                    val date : String = cfmItems?.get(position)?.expStartDate ?: ""
                                        MessageUtils.showToast("You can start the audit on ${DateUtils.formatDisplayDate(date)}")
                                }
                            } else {
                                // Items that are not pending open the upload activity directly
                                // with their current status. The flag triggers a sync when the
                                // user comes back.
                                val intent =
                                    Intent(context, ImageUploadActivity::class.java)
                                returningFromCapture = true
                                intent.putExtra(
                                    "infraName",
                                    cfmItems?.get(position)?.headerName
                                )
                                intent.putExtra(
                                    "infraHeaderId",
                                    cfmItems?.get(position)?.infraHeaderId.toString()
                                )
                                intent.putExtra(
                                    "status",
                                    status as Serializable?
                                )
                                startActivity(intent)
                            }
                        }
                    })
            }
            recyclerView?.adapter = cfmAdapter
        }

        // manually check for data set

        // Stop the refresh view
        swipeRefreshLayout.isRefreshing = false

        // Hide Loading view since this is called from different places in the app
        loadingView?.visibility = View.GONE

        // A null list and an empty list both show the empty view.
        if (cfmItems?.isNotEmpty() == true) {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            MessageUtils.logMessage("Found Data..Visible")
        } else {
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            MessageUtils.logMessage("Found Data..InVisible")
        }
    }

    /**
     * Both buttons receive the dialog. Start passes the same position on to onStartCaptureClick.
     */
    fun showStartDialog(position: Int) {

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Customer Facility Mapping")
        builder.setMessage("Do you wish to start capturing images for " + cfmItems?.get(position)?.headerName)
        builder.setPositiveButton("Start") { dialog, which ->
            onStartCaptureClick(position, dialog, which)
        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            onCancelDialog(
                dialog,
                which
            )
        }
        builder.show()
    }

    /**
     * The !! throws if cfmItems is null. The repository status is set to 1 before the extras are
     * built and the activity starts.
     */
    private fun onStartCaptureClick(position: Int, di: DialogInterface?, which: Int) {
        di?.cancel();
        val intent = Intent(
            context,
            ImageUploadActivity::class.java
        )
        appComponent.repository.updateInfraHeaderStatusValue(
            cfmItems!![position],
            1
        )
        intent.putExtra(
            "infraName",
            cfmItems?.get(position)?.headerName
        )
        intent.putExtra(
            "infraHeaderId",
            cfmItems?.get(position)?.infraHeaderId.toString()
        )
        intent.putExtra(
            "status",
            cfmItems?.get(position)?.status as Serializable?
        )
        returningFromCapture = true
        startActivity(intent)
    }

    private fun onCancelDialog(dialog: DialogInterface?, which: Int) = dialog?.cancel()

    /**
     * Preselects buttons by child index, so each RadioGroup in the layout needs at least four
     * children in filter order. Nothing changes until Update is pressed.
     */
    private fun showFilterSheet() {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.fragment_filter_bottom_sheet)
        val statusGroup: RadioGroup? = dialog.findViewById(R.id.rg_status)
        val sortGroup: RadioGroup? = dialog.findViewById(R.id.rg_sort)
        val updateBtn: Button? = dialog.findViewById(R.id.btn_update)
        val cancelBtn: Button? = dialog.findViewById(R.id.btn_cancel)
        updateBtn?.setOnClickListener {
            onFilterApplied(
                statusGroup,
                sortGroup,
                dialog
            )
        }

        // Set listed values
        when (statusFilter) {
            1 -> statusGroup?.check(statusGroup.getChildAt(1).id) // Initiated
            2 -> statusGroup?.check(statusGroup.getChildAt(2).id) // Completed
            3 -> statusGroup?.check(statusGroup.getChildAt(3).id) // Deactivated
            else -> statusGroup?.check(statusGroup.getChildAt(0).id) // Pending
        }
        when (sortFilter) {
            1 -> sortGroup?.check(sortGroup.getChildAt(1).id) // Name Desc
            2 -> sortGroup?.check(sortGroup.getChildAt(2).id) // Date Asc
            3 -> sortGroup?.check(sortGroup.getChildAt(3).id) // Date Desc
            else -> sortGroup?.check(sortGroup.getChildAt(0).id) // Name Asc
        }
        cancelBtn?.setOnClickListener { view -> onFilterCancel(dialog, view) }
        dialog.show()
    }

    /**
     * Both groups must exist, because the !! throws otherwise. An unmatched or missing selection
     * maps to 0 for each filter. The list is then refreshed through the existing adapter, and the
     * sheet closes.
     */
    private fun onFilterApplied(statusGroup: RadioGroup?, sortGroup: RadioGroup?, dialog: BottomSheetDialog?) {

        statusFilter = when (statusGroup!!.checkedRadioButtonId) {
            R.id.rb_completed -> 2
            R.id.rb_initiated -> 1
            R.id.rb_deactivated -> 3
            else -> 0
        }

        MessageUtils.logMessage(statusFilter.toString())

        // A checked rb_name_asc yields 1, rb_date yields 2 and rb_submission_date yields 3.
        // Anything else yields 0, which refreshList sorts by name, ascending and ignoring case.
        sortFilter = when (sortGroup!!.checkedRadioButtonId) {
            R.id.rb_name_asc -> 1
            R.id.rb_date -> 2
            R.id.rb_submission_date -> 3
            else -> 0
        }
        refreshList(false)
        dialog!!.dismiss()
    }

    private fun onFilterCancel(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }


    /**
     * swipeRefreshLayout is assigned before checkFirstInstall, because the sync it starts ends in
     * refreshList, which writes to that view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)

        // Check if first install..
        checkFirstInstall()
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Parses local time in the default locale and returns true when that moment is at or before
     * now. Empty or unparseable input returns false. parse(String) ignores trailing text after the
     * seconds, such as a fractional part.
     */
    fun isDateNotInFuture(dateString: String): Boolean {

        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        return try {
            val date = dateFormat.parse(dateString)
            val currentDate = Date()

            // Check if the date is not after the current date
            !date.after(currentDate)
        } catch (e: Exception) {
            // Handle parsing exception
            MessageUtils.logMessage("Issue Found $dateString")
            false
        }
    }


    /**
     * userEmail is read here, before onViewCreated starts the first fetch that depends on it.
     * Tapping the upload card runs a partial sync with the loader shown.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_cfm, container, false)
        recyclerView = root.findViewById(R.id.rv_items)
        userEmail = appComponent.repository.getPreference("userEmail")
        uploadCard = root.findViewById(R.id.cv_upload)
        emptyView = root.findViewById(R.id.ll_empty)
        loadingView = root.findViewById(R.id.av_loading)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val fab = root.findViewById<FloatingActionButton>(R.id.fab)
        uploadCard?.setOnClickListener {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            fetchDetails(false)
        }
        fab.setOnClickListener { showFilterSheet() }
        MessageUtils.logMessage(">>>>>>>>>>>>>Starting frag<<<<<<<<<<<<<")
        return root
    }

    /**
     * After a return from ImageUploadActivity, a partial sync runs once. A plain resume, including
     * the first one after onViewCreated, does not fetch again.
     */
    override fun onResume() {
        MessageUtils.logMessage("Call from resume")
        if (returningFromCapture) {
            Log.d("MyFragment", "Resumed from button click")
            returningFromCapture = false
            showLoader(false)
            //refresh data
        } else {
            Log.d("MyFragment", "Resumed from Back button")
        }
        super.onResume()
    }

    /**
     * The parameter passes straight through as fetchDetails' full-download flag. The loader stays
     * visible until refreshList hides it.
     */
    fun showLoader(fromFirstInstall: Boolean) {
        MessageUtils.logMessage("Show loader")
        loadingView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        fetchDetails(fromFirstInstall)
    }

    /**
     * Cancels a sync still running, so it stops before its saves and its refreshList call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        detailsJob?.cancel()
    }

    /**
     * Pull-to-refresh always runs a partial sync. The indicator stops in refreshList, which each
     * branch of the fetch callback reaches.
     */
    override fun onRefresh() {
        fetchDetails(false)
    }
}
