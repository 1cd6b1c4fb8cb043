// Stand-in for the ad SDK's personalisation prompt (com.bytedance.sdk.openadsdk.PersonalizationPrompt),
// which the dislike dialog keeps but does not show.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
