package cn.rendafen.project.ninjia.ui.widget;

import cn.zx.android.client.engine.ui.Button;

/**
 * A portrait button of the character page. Its selected state marks the character chosen on the
 * page; the page sets it, and CharacterReadyIcon draws the frame of a selected one.
 */
public class CharacterButton extends Button {
}
