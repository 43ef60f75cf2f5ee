/*
 * Declares the Retrofit endpoints for account actions: authentication, social and wallet updates,
 * VIP purchase and change, ad removal purchase, test history, affiliate codes, account deletion
 * and notifications. Every call is a POST. The two notification calls send a notification form;
 * all other calls send the user form and share one profile response type. Each method returns an
 * unexecuted Call for the caller to run.
 */
package app.api;

import com.valsadex.toeic.model.user.Itest24NotificationForm;
import com.valsadex.toeic.model.user.Itest24NotificationResponse;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

  // ================================================================================================
  //  USER                                                   USER
  // ================================================================================================

  @POST("itest24common/authenticate")
  Call<Itest24ProfileDataResponse> authenticate(@Body UsersForm form);

  @POST("itest24common/updateSocialInfo")
  Call<Itest24ProfileDataResponse> updateSocialInfo(@Body UsersForm form);

  @POST("itest24common/updateWallet")
  Call<Itest24ProfileDataResponse> updateWallet(@Body UsersForm form);

  // --- VIP USER ---------------------------------------------------------------------------------

  @POST("itest24common/buyVip")
  Call<Itest24ProfileDataResponse> buyVip(@Body UsersForm form);

  /**
   * Shares its form and response types with buyVip, so only the path tells the server which action
   * to take.
   */
  @POST("itest24common/changeVip")
  Call<Itest24ProfileDataResponse> changeVip(@Body UsersForm form);

  // --- REMOVE ADS -------------------------------------------------------------------------------

  @POST("itest24common/buyRemoveAds")
  Call<Itest24ProfileDataResponse> buyRemoveAds(@Body UsersForm form);

  // --- HIS --------------------------------------------------------------------------------------

  @POST("itest24common/getTestHis")
  Call<Itest24ProfileDataResponse> getTestHistory(@Body UsersForm form);

  // --- AFFILIATE CODE ---------------------------------------------------------------------------

  @POST("itest24common/getAffiliateCode")
  Call<Itest24ProfileDataResponse> getAffiliateCode(@Body UsersForm form);

  /**
   * Sends the same user form as getAffiliateCode, and only the path distinguishes the two.
   */
  @POST("itest24common/updateAffiliateCodeUser")
  Call<Itest24ProfileDataResponse> updateAffiliateCodeUser(@Body UsersForm form);

  // --- DELETE ACCOUNT ---------------------------------------------------------------------------

  @POST("itest24common/deleteAcount")
  Call<Itest24ProfileDataResponse> deleteAccount(@Body UsersForm form);

  // --- NOTIFICATION -----------------------------------------------------------------------------

  @POST("itest24common/getNotificationList")
  Call<Itest24NotificationResponse> getNotificationList(@Body Itest24NotificationForm form);

  /**
   * Uses the same form and response types as the list call, so the form alone carries whatever
   * selects the notification.
   */
  @POST("itest24common/getNotificationDetail")
  Call<Itest24NotificationResponse> getNotificationDetail(@Body Itest24NotificationForm form);
}
