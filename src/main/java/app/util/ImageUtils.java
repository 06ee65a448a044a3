/*
 * Resizes photos to a bounded page size, downloads files into app storage, uploads files to a blob
 * storage container, checks vehicle identification numbers against lookup tables, and makes
 * timestamp and id strings. Each instance carries the lookup tables that its constructor builds;
 * validateVinFormat checks length and the digit layout, while validateVin checks blocked variant
 * codes, model year, plant and type. Each VIN check stops at the first failure it finds and shows
 * a toast through MessageUtils. The static helpers share no state, except that resizeImage writes
 * into the DCIM path held by DateUtils and names its files with generateUuid.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import com.microsoft.azure.storage.blob.BlobContainerPermissions;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.velvetia.mcdnt.R;

public class ImageUtils {

    /**
     * Holds one entry per VIN position, 17 in all. True means that character must not be a digit
     * and false means it must be one; matchesDigitMask ignores the entry at index 8.
     */
    private ArrayList<Boolean> digitMask;
    /**
     * Keyed by the character at VIN index 11; validateVin checks only whether the key is present
     * and never reads the values.
     */
    public HashMap<String, Integer> plantCodes;
    /**
     * Holds the characters allowed at VIN index 10.
     */
    private List<String> validCodes;
    /**
     * Maps the character at VIN index 9 to a model year. I, O, Q, U, Z and 0 are not keys, so a
     * VIN with one of them there fails the year check.
     */
    public HashMap<String, Integer> yearCodes;

    public ImageUtils() {
        initLookups();
    }

    /**
     * Fills all four tables; running it from the constructor gives every instance its own copies.
     */
    private void initLookups() {
        this.digitMask = new ArrayList();
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.TRUE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.FALSE);
        this.digitMask.add(Boolean.FALSE);
        this.yearCodes = new HashMap();
        this.plantCodes = new HashMap();
        this.validCodes = new ArrayList();
        this.yearCodes.put("A", 2010);
        this.yearCodes.put("B", 2011);
        this.yearCodes.put("C", 2012);
        this.yearCodes.put("D", 2013);
        this.yearCodes.put("E", 2014);
        this.yearCodes.put("F", 2015);
        this.yearCodes.put("G", 2016);
        this.yearCodes.put("H", 2017);
        this.yearCodes.put("J", 2018);
        this.yearCodes.put("K", 2019);
        this.yearCodes.put("L", 2020);
        this.yearCodes.put("M", 2021);
        this.yearCodes.put("N", 2022);
        this.yearCodes.put("P", 2023);
        this.yearCodes.put("R", 2024);
        this.yearCodes.put("S", 2025);
        this.yearCodes.put("T", 2026);
        this.yearCodes.put("V", 2027);
        this.yearCodes.put("W", 2028);
        this.yearCodes.put("X", 2029);
        this.yearCodes.put("Y", 2030);
        this.yearCodes.put("1", 2031);
        this.yearCodes.put("2", 2032);
        this.yearCodes.put("3", 2033);
        this.yearCodes.put("4", 2034);
        this.yearCodes.put("5", 2035);
        this.yearCodes.put("6", 2036);
        this.yearCodes.put("7", 2037);
        this.yearCodes.put("8", 2038);
        this.yearCodes.put("9", 2039);
        this.plantCodes.put("K", 0);
        this.plantCodes.put("L", 1);
        this.plantCodes.put("M", 2);
        this.plantCodes.put("A", 3);
        this.plantCodes.put("B", 4);
        this.plantCodes.put("C", 5);
        this.plantCodes.put("D", 6);
        this.plantCodes.put("E", 7);
        this.plantCodes.put("F", 8);
        this.plantCodes.put("G", 9);
        this.plantCodes.put("H", 10);
        this.plantCodes.put("J", 11);
        this.validCodes.add("A");
        this.validCodes.add("W");
        this.validCodes.add("C");
        this.validCodes.add("B");
        this.validCodes.add("P");
        this.validCodes.add("R");
    }

    /**
     * Picks a decode divisor from the original size in options and the target size. Example: a
     * 3000x4000 image with a 612x816 target gives min(round(4000/816), round(3000/612)) = 5, and
     * 12,000,000 / 25 = 480,000 pixels is within the cap of 998,784, so 5 is kept.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // When the image already fits the target, the divisor starts at 1, and only the pixel-cap
        // loop below can raise it.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.min(Math.round(((float) height) / ((float) reqHeight)), Math.round(((float) width) / ((float) reqWidth)));
        }
        float totalPixels = (float) (width * height);
        float totalReqPixelsCap = (float) (reqWidth * reqHeight * 2);
        // grow the sample size until the decoded pixels fit in twice the requested area
        while (totalPixels / ((float) (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Walks every character and fails on the first whose digit-ness differs from its mask entry;
     * index 8 accepts either a digit or a letter. Callers pass only 17-character strings, which
     * matches the mask's 17 entries.
     */
    private boolean matchesDigitMask(String str) {
        for (int i = 0; i < str.toCharArray().length; i++) {
            if (i != 8 && !Character.isDigit(str.toCharArray()[i]) != this.digitMask.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scales a photo to fit within 612x816, keeps its aspect ratio, and saves it as a new JPEG in
     * the DCIM folder, returning the new path. Only FileNotFoundException is caught and turned
     * into null; any other exception reaches the caller.
     */
    public static String resizeImage(String stringPath) {
        FileOutputStream out;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight, so the
            // original size is known before any pixel memory is used.
            BitmapFactory.decodeFile(stringPath, options);

            int mHeight = options.outHeight;
            int mWidth = options.outWidth;
            float aspectRatio = (float) mWidth / mHeight;

            float maxHeightAsA4Paper = 816.0f;
            float maxWidthAsA4Paper = 612.0f;

            // Images narrower than 3:4 are bounded by height and wider ones by width. A 2000x4000
            // image becomes 408x816, and a 4000x3000 image becomes 612x459. An image that already
            // fits keeps its size.
            if (mHeight > maxHeightAsA4Paper || mWidth > maxWidthAsA4Paper) {
                if (aspectRatio < 0.75F) {
                    mWidth = (int) (maxHeightAsA4Paper / mHeight * mWidth);
                    mHeight = (int) maxHeightAsA4Paper;
                } else if (aspectRatio > 0.75F) {
                    mHeight = (int) (maxWidthAsA4Paper / mWidth * mHeight);
                    mWidth = (int) maxWidthAsA4Paper;
                } else {
                    mHeight = (int) maxHeightAsA4Paper;
                    mWidth = (int) maxWidthAsA4Paper;
                }
            }

            options.inSampleSize = calculateInSampleSize(options, mWidth, mHeight);

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Gives the decoder a 16 KB scratch buffer.
            options.inTempStorage = new byte[16 * 1024];

            // After this full decode, outWidth and outHeight hold the sampled bitmap's size, so
            // the ratios below scale whatever size the decoder produced to the exact target.
            Bitmap decodedBitmap = BitmapFactory.decodeFile(stringPath, options);
            Bitmap scaledBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

            float ratioX = (float) mWidth / options.outWidth;
            float ratioY = (float) mHeight / (float) options.outHeight;
            float middleX = mWidth / 2.0f;
            float middleY = mHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            // Scaling about the centre, with the bitmap drawn centred, makes the sampled image
            // fill the target bitmap edge to edge.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(decodedBitmap, middleX - decodedBitmap.getWidth() / 2, middleY - decodedBitmap.getHeight() / 2,
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            String photoPath = DateUtils.dcimPath + "/" + generateUuid() + ".jpg";

            // The folder must exist before the stream is opened, or the FileOutputStream
            // constructor throws FileNotFoundException and the method returns null.
            ensureDirectory(DateUtils.dcimPath);
            out = new FileOutputStream(photoPath);
            try {
                // Quality 70 of 0 to 100.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    MessageUtils.logMessage(Log.getStackTraceString(e));
                }
            }
            //compress to request desired file size, 0-100.
            // higher is less compressed, 95=visually lossless

            return photoPath;

        } catch (FileNotFoundException e) {
            MessageUtils.logMessage(Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * mkdirs returns false both when the folder already exists and when it cannot be made; neither
     * case is reported, so a failure shows up only when a file is later opened there.
     */
    private static void ensureDirectory(String basePath) {
        File f = new File(basePath);
        if (f.mkdirs()) {
            MessageUtils.logMessage("Directory Created");
        }
    }

    /**
     * Downloads a URL fully into memory and writes it to a new file with a random name, returning
     * its absolute path. Null is returned when the server reports no positive Content-Length, when
     * the byte count differs from that length, or when any exception occurs.
     */
    public static String downloadFile(String downloadUrl, String extension, Context ctx) {
        try {
            MessageUtils.logMessage("download url sre--- " + downloadUrl);

            // Every whitespace character, not only spaces, becomes %20 before the URL is built.
            URL url = new URL(downloadUrl.replaceAll("\\s", "%20"));
            URLConnection ucon = url.openConnection();
            // The read timeout is 10 seconds.
            ucon.setReadTimeout(1000 * 10);
            ucon.connect();
            int lenghtOfFile = ucon.getContentLength();
            if (lenghtOfFile > 0) { // download the file
                // openStream makes a second request for the body; the first connection is used
                // only to read the length.
                InputStream is = new BufferedInputStream(url.openStream(), 8192);
                MessageUtils.logMessage("download url--- " + url);
                MessageUtils.logMessage("length Of File---" + lenghtOfFile);

                byte buffer[] = new byte[8192];

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int count;
                try {
                    while ((count = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                } finally {
                    is.close();
                }

                outputStream.flush();
                outputStream.close();

                // A download that ends early has fewer bytes than the reported length, so it is
                // dropped and nothing is written.
                if (outputStream.size() == lenghtOfFile) {
                    byte fileBytes[] = outputStream.toByteArray();
                    // extension is appended after a random UUID, so it is the file's suffix.
                    String fileName = UUID.randomUUID().toString() + extension;
                    String outPath;

                    // The app-specific external folder is used when available; otherwise the fixed
                    // folder under shared storage is used.
                    if (ctx.getExternalFilesDir(null) != null) {
                        outPath = ctx.getExternalFilesDir(null).getAbsolutePath();
                    } else {
                        outPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.velvetia.mcdnt";
                    }

                    File outDir = new File(outPath);
                    if (!outDir.isDirectory()) {

                        if (outDir.mkdirs()) {
                            MessageUtils.logMessage("Directory Created");
                        }
                    }

                    File outFile = new File(outPath, fileName);
                    // With a random UUID name a clash is unlikely, but any existing file of that
                    // name is removed first so that the write starts from an empty file.
                    if (outFile.exists())
                        if (outFile.delete()) // delete prev if exists
                        {
                            MessageUtils.logMessage("Deleted");
                        }

                    try (FileOutputStream fileOut = new FileOutputStream(outFile)) {
                        fileOut.write(fileBytes);
                    }

                    // The path is returned only if the file is present after the write.
                    if (outFile.exists()) {
                        return outFile.getAbsolutePath();
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            MessageUtils.logMessage("Error: " + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Uploads a local file as a block blob named after the file and returns the blob's URI, or
     * null after any exception. storageName is parsed as a storage connection string. The
     * container is created if missing, and every call sets it to blob-level public read access. A
     * file with the same name as an existing blob replaces it.
     */
    public static String uploadFile(String storageName, String storageContainerName, String uploadFilePath) {

        String downloadLink = null;
        try {
            MessageUtils.logMessage("uploadFilePath:" + uploadFilePath);
            CloudStorageAccount storage = CloudStorageAccount.parse(storageName);

            CloudBlobContainer storageContainer = storage.createCloudBlobClient().getContainerReference(storageContainerName);
            storageContainer.createIfNotExists();
            BlobContainerPermissions containerPermissions = new BlobContainerPermissions();
            containerPermissions.setPublicAccess(BlobContainerPublicAccessType.BLOB);
            storageContainer.uploadPermissions(containerPermissions);

            File fileToUpload = new File(uploadFilePath);
            CloudBlockBlob blob = storageContainer.getBlockBlobReference(fileToUpload.getName());

            String type;
            // For a path such as /x/photo.png this gives "png" and so image/png; a path without an
            // extension falls back to image/jpeg.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uploadFilePath);
            if (extension != null && !extension.isEmpty())
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            else
                type = "image/jpeg";

            blob.getProperties().setContentType(type);

            long length = fileToUpload.length();
            try (InputStream inputStream = new FileInputStream(fileToUpload)) {
                blob.upload(inputStream, length);
            }

            downloadLink = blob.getUri().toString();
            MessageUtils.logMessage("uploadUrl******:" + downloadLink);
        } catch (Exception e) {
            MessageUtils.logMessage(Log.getStackTraceString(e));
        }
        return downloadLink;
    }

    /**
     * Reads the field as uppercase and trimmed, then checks length, blocked variant codes, model
     * year, plant and type in that order, showing one toast and returning false at the first
     * failure. Each config value is a list of three-character codes split on exactly ", ", so
     * "A1B,C2D" stays one token; the keys are only printed.
     */
    public boolean validateVin(EditText vinFieldValue, HashMap<String, String> config, Context context) {
        String vin = vinFieldValue.getText().toString().toUpperCase().trim();

        boolean isValid = true;
        vin = vinFieldValue.getText().toString().toUpperCase().trim().toUpperCase();
        if (vin.length() != 17) {
            isValid = false;
            MessageUtils.showToast(context.getResources().getString(R.string.vin_error_length));
        } else {
            System.out.println("" + vin.charAt(3) + vin.charAt(4) + vin.charAt(5));
            System.out.println("vARAIAT" + config);
            for (Map.Entry<String, String> entry : config.entrySet()) {
                String[] bannedCodes = entry.getValue().split(", ");
                for (String bannedCode : bannedCodes) {
                    // Characters at indexes 3 to 5 form the variant code; with a config value of
                    // "AB1, XY2", any VIN whose fourth to sixth characters are XY2 is rejected.
                    if (bannedCode.equals("" + vin.charAt(3) + vin.charAt(4) + vin.charAt(5))) {
                        System.out.println(entry.getKey());
                        MessageUtils.showToast(context.getResources().getString(R.string.vin_error_blocked_variant) + " '" + vin.charAt(3) + vin.charAt(4) + vin.charAt(5) + "' in Vin ");
                        return false;
                    }
                }
            }

            //Model Year (position 10)
            System.out.println(vin.charAt(9));
            if (yearCodes.containsKey("" + vin.charAt(9))) {
                Integer entryYear = yearCodes.get("" + vin.charAt(9));

                // The three tests together allow any model year up to and including next year, so
                // a code for next year passes and one for two years ahead fails.
                if (entryYear < Calendar.getInstance().get(Calendar.YEAR) || Calendar.getInstance().get(Calendar.YEAR) == entryYear || Calendar.getInstance().get(Calendar.YEAR) + 1 == entryYear) {

                    //Plant (position 12)
                    if (!plantCodes.containsKey("" + vin.charAt(11))) {
                        isValid = false;
                        MessageUtils.showToast(context.getResources().getString(R.string.vin_error_plant));
                    }
                    //Type (position 11)
                    else if (!validCodes.contains("" + vin.charAt(10))) {
                        isValid = false;
                        MessageUtils.showToast(context.getResources().getString(R.string.vin_error_type));
                    }

                } else {
                    isValid = false;
                    MessageUtils.showToast(context.getResources().getString(R.string.vin_error_model_year_too_late) + " '" + context.getResources().getString(R.string.vin_model_year_position));
                }
            } else {
                isValid = false;
                MessageUtils.showToast(context.getResources().getString(R.string.vin_error_model_year_code));
            }
        }
        return isValid;
    }

    /**
     * Returns true only for a 17-character value whose characters match the digit mask, showing a
     * length or format toast otherwise. It does not consult the year, plant or type tables.
     */
    public boolean validateVinFormat(EditText vinFieldValue, Context context) {
        String vin = vinFieldValue.getText().toString().toUpperCase().trim();
        if (vin.length() == 17) {
            if (matchesDigitMask(vin)) {
                return true;
            } else {
                MessageUtils.showToast(context.getResources().getString(R.string.vin_error_format));
                return false;
            }
        } else {
            MessageUtils.showToast(context.getResources().getString(R.string.vin_error_length));
            return false;
        }
    }

    /**
     * Local time with no zone and no milliseconds, produced through the formatter shared in
     * DateUtils.
     */
    public static String currentDate() {
        return DateUtils.isoFormat.format(new Date());
    }

    /**
     * Adds milliseconds and the numeric zone offset, such as +0530.
     */
    public static String currentDateTime() {
        return DateUtils.isoMillisFormat.format(new Date());
    }

    /**
     * A random UUID with its four hyphens removed, which leaves 32 hexadecimal characters.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }


}
