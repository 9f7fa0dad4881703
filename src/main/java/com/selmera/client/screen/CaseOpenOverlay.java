/*
 * Keeps at most one case-open reel in the static active slot and drives it from client events
 * rather than the screen stack. open sizes a new CaseOpenScreen to the GUI-scaled window and
 * replaces any running reel; the end-of-tick callback keeps its size in step with the window and
 * advances it, and the HUD callback draws it. Nothing ticks or draws until register has run.
 */
package com.selmera.client.screen;

import com.selmera.SelmeraMod;
import com.selmera.network.CaseOpenPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the case-open reel as a HUD layer (after the hotbar) instead of as a regular screen.
 */
public final class CaseOpenOverlay {

	private static final Identifier HUD_ID = SelmeraMod.id("case_open_reel");
	private static @Nullable CaseOpenScreen active;

	private CaseOpenOverlay() {}

	public static void register() {
		HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR, HUD_ID, CaseOpenOverlay::renderHud);
		ClientTickEvents.END_CLIENT_TICK.register(CaseOpenOverlay::tick);
	}

	public static void open(CaseOpenPayload payload) {
		Minecraft mc = Minecraft.getInstance();
		// With no window yet there is no scaled size to init with, so the payload is dropped.
		if (mc.getWindow() == null) {
			return;
		}

		if (active != null) {
			active.forceFinishForOverlayReplace();
			active = null;
		}

		CaseOpenScreen screen = new CaseOpenScreen(payload);
		int w = mc.getWindow().getGuiScaledWidth();
		int h = mc.getWindow().getGuiScaledHeight();
		screen.init(w, h);
		active = screen;
	}

	/**
	 * Clears only when the caller is the current reel, so a reel that was already replaced cannot
	 * wipe out its successor.
	 */
	static void clear(@Nullable CaseOpenScreen screen) {
		if (active == screen) {
			active = null;
		}
	}

	public static boolean isActive() {
		return active != null;
	}

	private static void tick(Minecraft mc) {
		if (active == null) {
			return;
		}
		int w = mc.getWindow().getGuiScaledWidth();
		int h = mc.getWindow().getGuiScaledHeight();
		// Resizes only on a change, such as after the GUI scale or window size changes between
		// ticks.
		if (active.width != w || active.height != h) {
			active.resize(w, h);
		}
		active.tick();
	}

	private static void renderHud(GuiGraphicsExtractor graphics, DeltaTracker delta) {
		if (active == null) {
			return;
		}
		Minecraft mc = Minecraft.getInstance();
		float pt = delta.getGameTimeDeltaPartialTick(true);
		int mouseX = (int) mc.mouseHandler.getScaledXPos(mc.getWindow());
		int mouseY = (int) mc.mouseHandler.getScaledYPos(mc.getWindow());
		active.extractRenderState(graphics, mouseX, mouseY, pt);
	}
}
