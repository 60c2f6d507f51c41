// Stand-in for the Pangle (TTAd) ad SDK's ad request: keeps what the stand-in ad uses.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private String mRewardName;
    private int mRewardAmount;

    public String getCodeId() {
        return mCodeId;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mSlot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mSlot.mRewardAmount = rewardAmount;
            return this;
        }

        /**
         * These setters ignore their arguments in this stub, whereas Pangle's builder keeps them
         * in the built slot.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setUserID(String userID) { return this; }
        public Builder setMediaExtra(String mediaExtra) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return mSlot;
        }
    }
}
