// Stand-in for the writing-assistant module's publish settings screen (com.talberio.assistantwrite):
// only the publish target the app resets.
package com.talberio.assistantwrite.ui.settings;

public class NextSettingActivity {
    public static int PUBLISH;
}
