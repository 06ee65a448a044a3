/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: each method returns a Call that
 * the caller executes or enqueues, and Retrofit builds the request from the annotations. Ten of
 * the fifteen methods take the Authorization header as a plain string argument, while the event
 * logger, OTP, user type, language and device token calls send none. Query arguments become URL
 * parameters, and @Body objects are serialized by the converter configured on the Retrofit
 * instance.
 */
package com.velvetia.mcdnt.di;

import app.model.DeviceUserResponse;
import app.model.AuthResponse;
import app.model.CallStatusResponse;
import app.model.ChecklistSearchRequest;
import app.model.EventLoggerRequest;
import app.model.FfrRequest;
import app.model.FfrResponse;
import app.model.FileListResponse;
import app.model.FolderResponse;
import app.model.LanguageResponse;
import app.model.LoginRequest;
import app.model.MasterDataResponse;
import app.model.MasterVariantResponse;
import app.model.SimpleStatusResponse;
import app.model.StatusResponse;
import app.model.SupportTicketResponse;
import app.model.TicketRequest;
import app.model.UserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RestApi {


    /**
     * The boolean isFromMobile is sent as the text true or false.
     */
    @GET("/api/Repository/GetAllFolders")
    Call<FolderResponse> eRepoFolderDetails(@Header("Authorization") String authorization, @Query("UserRole") String userRole,
                                            @Query("isFromMobile") boolean isFromMobile);

    @GET("/api/Repository/GetAllSubFolders")
    Call<FolderResponse> eRepoSubFolderDetails(@Header("Authorization") String authorization, @Query("UserRole") String userRole, @Query("UUId") String UUId, @Query("isFromMobile") boolean isFromMobile);


    @GET("/api/Repository/GetAllFolderAttachment")
    Call<FileListResponse> eRepoFileDetails(@Header("Authorization") String authorization, @Query("UUId") String UUId, @Query("filter") String filter,
                                            @Query("isFromMobile") boolean isFromMobile);

    /**
     * Query arguments passed as null are left out of the URL by Retrofit.
     */
    @GET("/api/Master/GetAllPcodesSymptomStepsByVariantAsync")
    Call<MasterDataResponse> getMasterData(@Header("Authorization") String token, @Query("variantid") String variantId, @Query("languageid") String lanId, @Query("fromdate") String fromDate,@Query("type") String type);

    @GET("/api/Master/GetAllModelVariantAsync")
    Call<MasterVariantResponse> getMasterVariant(@Header("Authorization") String token, @Query("fromdate") String fromDate,@Query("type") String type);

    @GET("/api/Account/GetUser")
    Call<UserResponse> getUserDetails(@Header("Authorization") String token);



    @POST("/api/MobileLogger/AddMobileLoggerAsync")
    Call<SimpleStatusResponse> submitEventLogger(@Body EventLoggerRequest eventLoggerRequest);


    @POST("/api/Flow/AddFFRDetailsAsync")
    Call<FfrResponse> submitFFRDetails(@Header("Authorization") String token, @Body FfrRequest ffrRequest);


    @POST("/api/SupportTicket/SupportTicketAsync")
    Call<SupportTicketResponse> submitSupportTicket(@Header("Authorization") String token, @Body TicketRequest ticketRequest);


    /**
     * Unlike most paths here this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than the host root; the order of the query and header parameters
     * does not matter.
     */
    @GET("api/Capturing/GetCapturingInfraNormsByDealerIdAsync")
    Call<CallStatusResponse> getCfmMasterData(@Query("mobileinfraheaderid") String mobileinfraheaderid, @Header("Authorization") String token);


    @POST("api/Capturing/SubmitCapturingInfraNormsAsync")
    Call<StatusResponse> submitCfmDetails(@Header("Authorization") String token, @Body ChecklistSearchRequest checkListRequest);

    /**
     * Sends the phone number as a query parameter with no Authorization header.
     */
    @GET("/api/Auth/GetOTPAsync")
    Call<DeviceUserResponse> generateOtp(@Query("phonenumber") String phonenumber);

    /**
     * The phone number argument is sent under the query name username.
     */
    @GET("/api/Auth/GetUserTypeAsync")
    Call<AuthResponse> verifyUserType(@Query("username") String phoneNumber);

    @GET("/api/Master/GetLanguagesAsync")
    Call<LanguageResponse> getAllLanguages();

    @POST("/api/Auth/DeviceTokenAsync")
    Call<DeviceUserResponse> getDeviceUsers(@Body LoginRequest loginRequest);

}
