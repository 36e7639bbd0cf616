/*
 * Keeps the signed-in user's info response in a static field, backed by DataCache under the
 * user-info key with the configured expiry. getCachedUserInfo loads the field lazily from
 * DataCache, and setUserInfo replaces both copies. Each update method edits the in-memory UserInfo
 * and writes the whole response back, and clear drops both copies. The update methods and the two
 * boolean checks read only the field, so until getCachedUserInfo or setUserInfo has filled it,
 * updates are skipped and both checks return false.
 */
package com.talnevel.tgb.service.account;

import kotlin.jvm.internal.Intrinsics;

import com.common.log.Logger;
import com.talnevel.tgb.App;
import com.talnevel.tgb.constant.CacheConstants;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.util.common.DataCache;

import java.io.Serializable;

public final class UserInfoCache {
   public static final UserInfoCache INSTANCE = new UserInfoCache();
   /**
    * In-memory copy of the cached response; null means it is not loaded yet, has been cleared, or
    * nothing is stored.
    */
   private static CommonResponse<UserInfo> userInfoResponse;

   private UserInfoCache() {}

   public static final CommonResponse<UserInfo> getCachedUserInfo() {
      // Only a null field triggers a DataCache read, so a missing stored value is looked up again
      // on every call.
      if(userInfoResponse == null) {
          Object cached = DataCache.getInstance(App.Companion.getContext()).get(CacheConstants.INSTANCE.getUserInfoKey());
          // Anything under the key that is not a CommonResponse is treated as no cached info.
          if(!(cached instanceof CommonResponse)) {
             cached = null;
          }

          userInfoResponse = (CommonResponse)cached;
      }

       return userInfoResponse;
   }

    // 缓存用户信息
   public static final void setUserInfo(CommonResponse<UserInfo> userInfo) {
      // A null argument is ignored, so it neither clears the field nor removes the stored entry;
      // only clear does that.
      if (userInfo != null) {
         userInfoResponse = userInfo;
          DataCache.getInstance(App.Companion.getContext()).put(CacheConstants.INSTANCE.getUserInfoKey(), (Serializable) userInfo, CacheConstants.INSTANCE.getExpireSeconds());
      }

   }

    // 更新用户银行卡信息
   public static final void updateBankCard(String cardNum, String bankName, String branchName) {
      if(userInfoResponse != null) {

         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setBankCardNo(cardNum);
            }
         }

         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setBankName(bankName);
            }
         }

         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setBankBranchName(branchName);
            }
         }

          // The whole response is written back, so the stored copy matches the edited in-memory
          // one.
          DataCache.getInstance(App.Companion.getContext()).put(CacheConstants.INSTANCE.getUserInfoKey(), (Serializable) userInfoResponse, CacheConstants.INSTANCE.getExpireSeconds());
      }

   }

   public static final void updateOrgName(String userName) {
      if(userInfoResponse != null) {

         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setOrgName(userName);
            }
         }

          DataCache.getInstance(App.Companion.getContext()).put(CacheConstants.INSTANCE.getUserInfoKey(), (Serializable) userInfoResponse, CacheConstants.INSTANCE.getExpireSeconds());
      }

   }

    // 用户是否认证
   public static final boolean isAuthenticated() {
      String auth;
      if(userInfoResponse != null) {
         UserInfo result = userInfoResponse.getResult();
         if(result != null) {
            auth = result.isAuth();
         } else {
            auth = null;
         }
      } else {
         auth = null;
      }

      // Only the exact string "1" counts as authenticated; a missing response, result or flag
      // gives false.
      return Intrinsics.areEqual(auth, "1");
   }

    // 清空用户信息
   public static final void clear() {
       // Both copies are dropped, so a later getCachedUserInfo has nothing in memory and reads
       // DataCache again.
       userInfoResponse = null;
       DataCache.getInstance(App.Companion.getContext()).remove(CacheConstants.INSTANCE.getUserInfoKey());
   }

    // 是否绑定银行卡
   public static final boolean hasBankCard() {
       // The logged value tests only for null, so an empty card number logs true while the method
       // returns false.
       Logger.error("UserInfoCacheManager", new Object[]{"isBindingCard--" + (userInfoResponse != null && userInfoResponse.getResult() != null && userInfoResponse.getResult().getBankCardNo() != null)});
      String bankCardNo;
      if(userInfoResponse != null) {
         UserInfo result = userInfoResponse.getResult();
         if(result != null) {
            bankCardNo = result.getBankCardNo();
         } else {
            bankCardNo = null;
         }
      } else {
         bankCardNo = null;
      }

      // A card number counts as bound only when it is neither null nor empty.
      return !(bankCardNo == null || bankCardNo.length() == 0);
   }

    // 更改用户邮箱信息
   public static final void updateUserEmail(String userEmail) {
      if(userInfoResponse != null) {
         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setUserEmail(userEmail);
            }
         }

          DataCache.getInstance(App.Companion.getContext()).put(CacheConstants.INSTANCE.getUserInfoKey(), (Serializable) userInfoResponse, CacheConstants.INSTANCE.getExpireSeconds());
      }

   }

    // 更新用户提现密码状态
   public static final void updateWithdrawPwdFlag(String withdrawalParameter) {
      if(userInfoResponse != null) {
         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setHasWithdrawPwd(withdrawalParameter);
            }
         }

          DataCache.getInstance(App.Companion.getContext()).put(CacheConstants.INSTANCE.getUserInfoKey(), (Serializable) userInfoResponse, CacheConstants.INSTANCE.getExpireSeconds());
      }

   }

    // 更新用户广告地址
   public static final void updateAdsUrl(String path) {
      if(userInfoResponse != null) {
         if(userInfoResponse != null) {
            UserInfo result = userInfoResponse.getResult();
            if(result != null) {
               result.setAdsUrl(path);
            }
         }

          DataCache.getInstance(App.Companion.getContext()).put(CacheConstants.INSTANCE.getUserInfoKey(), (Serializable) userInfoResponse, CacheConstants.INSTANCE.getExpireSeconds());
      }

   }
}
