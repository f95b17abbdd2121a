/*
 * Holds one video id. The nested Builder creates the config when it is constructed, writes vid
 * straight into it, and build hands back that same instance.
 */
package com.zaltatec.cloud.village.chat.constants;

public class AlivcPlayerConfig {


    public String getVid() {
        return vid;
    }

    private String vid;

    public static class Builder{
        private AlivcPlayerConfig alivcPlayerConfig;
        private String vid;

        public Builder(){
            alivcPlayerConfig = new AlivcPlayerConfig();
        }
        /**
         * Returns the object made in the constructor, not a copy, so a later vid call on this
         * builder still changes a config already built.
         */
        public AlivcPlayerConfig build(){
            return  alivcPlayerConfig;
        }
        public Builder vid(String vid){
            alivcPlayerConfig.vid = vid;
            return this;
        }
    }


}
