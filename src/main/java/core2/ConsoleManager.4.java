package core2;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;


/**
 * Main console panel. It builds the panes and menus, and it exchanges request frames with the
 * switch over socketClient. Every request reuses the shared consoleCore.BufSalida from index 0 and
 * sends only the first idx bytes, so an earlier request's bytes after idx are never sent.
 */
public class ConsoleManager extends JPanel {
    public boolean responseRequested = false;
    public ConsoleCore consoleCore = new ConsoleCore();
    public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.gui_core guiCore = consoleCore.new gui_core();
    private ConsoleSocketClient socketClient;
    public boolean allowMissedCalls = false;
    public int errorCode = 1;
    private boolean consolePreloadFirstPane = true;
    public static String resURL = new String();
    ConsoleModule demo0;
    ConsoleModule demo1;
    ConsoleModule demo2;
    ConsoleModule demo3; 
    private ConsoleModule currentDemo = null;

 
    private JMenu infoMenu = null;
    JMenuItem []infoMenuItem = new JMenuItem[6];
    class MultiScreenAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		static final int ALL_SCREENS = -1;
        
        int screen;

        protected MultiScreenAction(ConsoleManager consoleManager, int screen) {
            super("MultiScreenAction");
            this.screen = screen;
        }

        public void actionPerformed(ActionEvent e) {
            GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            if (screen == ALL_SCREENS) {
                for (int i = 0; i < devices.length; i++) {
                    // ALL_SCREENS opens one new ConsoleManager on each screen device.
                    new ConsoleManager(null, devices[i].getDefaultConfiguration());
                }
            } else {
                // screen must be below the number of screen devices, or the array access throws.
                new ConsoleManager(null, devices[screen].getDefaultConfiguration());
            }
        }
    }

    public JMenuItem createMultiscreenMenuItem(JMenu menu, int screen) {
        JMenuItem radioButtonMenuItem = null;
        if (screen == MultiScreenAction.ALL_SCREENS) {
            radioButtonMenuItem = (JMenuItem) menu.add(new JMenuItem(getString("MultiMenu.all_label")));

            radioButtonMenuItem.setMnemonic(getMnemonic("MultiMenu.all_mnemonic"));
            radioButtonMenuItem.getAccessibleContext().setAccessibleDescription(getString("MultiMenu.all_accessible_description"));

        } else {
            radioButtonMenuItem = (JMenuItem) menu.add(new JMenuItem(getString("MultiMenu.single_label") + " " + screen));

            // Only screens 0 to 9 get a digit key as mnemonic.
            radioButtonMenuItem.setMnemonic('0' + screen);
            radioButtonMenuItem.getAccessibleContext().setAccessibleDescription(getString("MultiMenu.single_accessible_description") + " " + screen);

        }
        radioButtonMenuItem.addActionListener(new MultiScreenAction(this, screen));
        return radioButtonMenuItem;
    }

    private ButtonGroup popupMenuGroup = new ButtonGroup();

    class ActivatePopupMenuAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
        JPopupMenu popup;

        protected ActivatePopupMenuAction(ConsoleManager consoleManager, JPopupMenu popup) {
            super("ActivatePopupMenu");
            this.consoleManager = consoleManager;
            this.popup = popup;
        }

        public void actionPerformed(ActionEvent e) {
            // This is the outer ConsoleManager's size, so the popup is centred on the panel. A
            // popup larger than the panel gets negative offsets.
            Dimension sourceSize = getSize();
            Dimension popupSize = popup.getPreferredSize();
            popup.show(consoleManager, (sourceSize.width - popupSize.width) / 2, (sourceSize.height - popupSize.height) / 2);
        }
    }

    class ChangeLookAndFeelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ConsoleManager consoleManager;
        String laf;

        protected ChangeLookAndFeelAction(ConsoleManager consoleManager, String laf) {
            super("ChangeTheme");
            this.consoleManager = consoleManager;
            this.laf = laf;
        }

        public void actionPerformed(ActionEvent e) {
            consoleManager.setLookAndFeel(laf);
        }
    }

    public JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu("JPopupMenu demo");
        createPopupMenuItem(menu, "LafMenu.java_label", "LafMenu.java_mnemonic", "LafMenu.java_accessible_description", "javax.swing.plaf.metal.MetalLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.mac_label", "LafMenu.mac_mnemonic", "LafMenu.mac_accessible_description", "com.sun.java.swing.plaf.mac.MacLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.motif_label", "LafMenu.motif_mnemonic", "LafMenu.motif_accessible_description", "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.windows_label", "LafMenu.windows_mnemonic", "LafMenu.windows_accessible_description", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.gtk_label", "LafMenu.gtk_mnemonic", "LafMenu.gtk_accessible_description", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
        createPopupMenuItem(menu, "LafMenu.substance_label", "LafMenu.substance_mnemonic", "LafMenu.substance_accessible_description", "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
        // Ctrl+Space opens the look-and-feel popup whenever the panel's window has focus.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Event.CTRL_MASK), "postMenuAction");
        getActionMap().put("postMenuAction", new ActivatePopupMenuAction(this, menu));
        return menu;
    }

    public JMenuItem createPopupMenuItem(JPopupMenu menu, String label, String mnemonic, String accessibleDescription, String laf) {
        JMenuItem menuItem = (JMenuItem) menu.add(new JMenuItem(getString(label)));
        popupMenuGroup.add(menuItem);

        menuItem.setMnemonic(getMnemonic(mnemonic));
        menuItem.getAccessibleContext().setAccessibleDescription(getString(accessibleDescription));

        menuItem.addActionListener(new ChangeLookAndFeelAction(this, laf));

        // Look-and-feel entries that are not available on this platform stay listed but disabled.
        menuItem.setEnabled(isAvailableLookAndFeel(laf));

        return menuItem;
    }

    public void preloadFirstPane() {
        // The sort flag is reset before the panes are built. demo0 to demo3 match loadPane0 to
        // loadPane3.
        ConsoleMutableTreeNode.bSorted = false;
        demo0 = addPane(new ConsoleTablePane(this));
        demo1 = addPane(new ConsoleTreePane(this));
        demo2 = addPane(new ConsoleOptionPane(this));
        demo3 = addPane(new ConsoleViewerPane(this));
        if (consolePreloadFirstPane) {
            setPane(demo0);
        }
    }

    public void loadPane0() {
        currentDemo = demo0;
        setPane(currentDemo);
    }

    public void loadPane1() {
        currentDemo = demo1;
        setPane(currentDemo);
    }

    public void loadPane2() {
        currentDemo = demo2;
        setPane(currentDemo);
    }

    public void loadPane3() {
        currentDemo = demo3;
        setPane(currentDemo);

    }

    public void loadLoggerPane() {
    }

    public void showBufferContent(int len) {
        int i;
        System.out.printf(">>|");
        // Prints ">>|" and then each of the first len bytes as two hex digits followed by "|", for
        // example >>|FC|01|20|.
        for (i = 0; i < len; i++) {
            System.out.printf("%02X|", consoleCore.toUbyte(consoleCore.BufSalida[i]));
        }
        System.out.print("\n");
    }

    public void loadTrayIcon() {
    }

    public String getGroupName(int idx) {
        String sGroupName0 = ConsoleCore.groupNames[idx];
        if (sGroupName0 == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Drops every '&' from the name, so "Gr&upo" becomes "Grupo". A null entry, such as a line
        // missing from the file, returns null. idx must be inside groupNames.
        for (int i = 0; i < sGroupName0.length(); i++) {
            char c = sGroupName0.charAt(i);
            if (c != '&') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public void loadGroupNames(String sFilePathName) throws IOException {
        try {
            // The array is replaced with 10 nulls before reading. readLine returns null past end
            // of file, so a file with fewer than 10 lines leaves the rest null.
            ConsoleCore.groupNames = new String[10];
            LineNumberReader lnr = new LineNumberReader(
                    new InputStreamReader(new FileInputStream(sFilePathName), "UTF8"));
            for (int idx = 0; idx < 10; idx++) {
                ConsoleCore.groupNames[idx] = lnr.readLine();
            }
            lnr.close();
        } catch (Exception e) {
            System.out.println("#loadGroupNames:" + e.getMessage());
        }
    }

    public void loadGroupInfo() {
        String sFilePathName = new String();
        // resURL must end with a path separator, because the relative path is appended directly.
        sFilePathName = resURL + "user/grupos.props";
        System.out.println("#loadGroupInfo:" + sFilePathName);
        try {
            loadGroupNames(sFilePathName);
        } catch (Exception e) {
            System.out.println("#loadGroupInfo:" + e.getMessage());
        }
    }

    // Reduces the flexible extension number to the short id sent in the license request
    public int getMiInternoReducido() {
        int redondeo = consoleCore.miInternoFlexible % 10;
        // Worked example: flexible 1234 gives 123400 / 999 = 123 (integer division), plus 1234 %
        // 10 = 4, so the result is 127. requestLicenseInfo sends this as one byte, so results
        // above 255 lose their high bits.
        int valor = consoleCore.miInternoFlexible * 100 / 999 + redondeo;
        consoleCore.miInternoReducido = valor;
        return valor;
    }

    public static void updateModelessZeroOnLoading(long initialTime) {
        ConsoleCore.updateInfoModelessDialog(0, new String(" ConsoleManager: started & loading... "));

    }

    public void waitResponse(boolean responseRequestedFlag, int proposedCounter) {
        int counter = 0;
        try {
            // Polls the responseRequested field, not the parameter, every 100 ms. It waits up to
            // proposedCounter × 100 ms.
            while (!responseRequested && (counter < proposedCounter)) {
                Thread.sleep(100);
                counter++;
            }
            System.out.printf("##waitResponse<%d>\n", counter);
        } catch (Exception e) {
        }
    }

    public boolean validateLicenseInfo() {
        int counter = 0;
        boolean result = false;
        try {
            // Polls every 100 ms, up to 120 times, so about 12 s. It prints a dot about once per
            // second. It stops early when the status reaches 4 or the valid flag is set.
            while (consoleCore.processLicenseInfoStatus < 4 && counter < 120) {
                Thread.sleep(100);
                if ((counter % 10) == 0) {
                    System.out.print(".");
                }
                counter++;
                if (ConsoleCore.validLicenseInfo) {
                    break;
                }
            }
            System.out.printf("<slots:%d>\n##processLicenseInfoStatus\n", counter);
            // The result depends only on validLicenseInfo. A status of 4 without the flag set
            // still returns false.
            if (ConsoleCore.validLicenseInfo) {
                result = true;
            }
        } catch (InterruptedException e) {
            System.out.println("#validateLicenseInfo:Exception");
        }
        return result;
    }

    public void loadForm() {
        int counter = 0, counterLicenseInfoLoop = 0;
        try {
            if (ConsoleCore.bStartup) {
                Thread.sleep(1000);
            }
            boolean licenseValidated;
            // Up to 5 request/wait rounds, so about a minute at most before giving up.
            do {
                requestLicenseInfo();
                counterLicenseInfoLoop++;
                licenseValidated = validateLicenseInfo();
            } while ((counterLicenseInfoLoop < 5) && (!licenseValidated));
            if (!ConsoleCore.validLicenseInfo) {
                System.out.println("Terminal Disabled");
                ConsoleCore.showErrorDialog(36);
                // The process exits with -2 when no round validated the license.
                System.exit(-2);
            }
            ConsoleCore.modelessTextField[0].setText(" NEP LicenseInfo procesada");
            Thread.sleep(1000);
            System.out.println("<LicenseInfo:processed>");
            requestBaseFlexibles();
            // Waits at most 150 × 100 ms, about 15 s. Loading continues even if the status never
            // reaches 4. Only the PBX error flag below stops it.
            while (consoleCore.processBaseFlexiblesStatus < 4 && counter < 150) {
                Thread.sleep(100);
                counter++;
            }
            System.out.printf("<slots:%d>\n##processBaseFlexiblesStatus\n", counter);
            if (ConsoleCore.bErrorPbxConfiguration) {
                ConsoleCore.destroyInfoModelessDialog(0);
                if (ConsoleCore.errorPbxCode == 39) {
                    showErrorDialog(39);
                }
                if (ConsoleCore.errorPbxCode == 40) {
                    showErrorDialog(40);
                }
                // Any PBX configuration error exits with -1. Codes other than 39 and 40 exit
                // without showing a dialog.
                System.exit(-1);
            }
        } catch (Exception e) {
            System.err.println("InterruptedException<LoadForm>");
        }
    }

    public void showPendientes() {
        System.out.println(">>showPendientes");
        readFromPendientes();
        showLLamadasPerdidas();
        requestDndDesvios();
        // The flag is cleared before waiting so a response left over from earlier cannot end the
        // wait at once. With 12 the wait lasts up to 1.2 s.
        responseRequested = false;
        waitResponse(responseRequested, 12 );
        ConsoleCore.destroyInfoModelessDialog(0);
        System.out.println("-->insertion point<--");
        // An extension below 100 only reports error 23. The startup requests below still run.
        if (consoleCore.miInternoFlexible < 100) {
            errorCode = 23;
            System.err.println(getErrorText(errorCode));
            showErrorDialog(errorCode);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        requestBloqueosLU();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        requestDespertadores();
        ConsoleCore.ConsoleElapsedTime = (System.currentTimeMillis() - ConsoleCore.ConsoleStartTime);
        System.out.println("<ConsoleElapsedTime:" + ConsoleCore.ConsoleElapsedTime + ">");
    }

    public void disableCallsItemsOnInfoMenu() {
        allowMissedCalls = false;
        infoMenuItem[1].setEnabled(false);
        infoMenuItem[2].setEnabled(false);
    }

    public void disableVMItemOnInfoMenu() {
        infoMenuItem[3].setEnabled(false);
    }

    /**
     * Items 1 and 2 are kept mutually exclusive: missed calls and recent calls are never enabled
     * together.
     */
    public void enableMissedCallsOnInfoMenu(boolean flag) {
        if (flag) {
            allowMissedCalls = true;
            guiCore.enableMissedCalls = true;
            guiCore.enableRecentCalls = false;

            infoMenuItem[1].setEnabled(true);
            infoMenuItem[2].setEnabled(false);
        } else {
            allowMissedCalls = false;
            guiCore.enableMissedCalls = false;
            guiCore.enableRecentCalls = true;

            infoMenuItem[1].setEnabled(false);
            infoMenuItem[2].setEnabled(true);
        }
    }

    public void enableMissedCallsOnTrayIcon(boolean flag) {
        // Menu items are touched only once infoMenu exists. The guiCore flags below are set either
        // way.
        if (infoMenu != null) {
            System.out.println("#enableMissedCallsOnInfoMenu");
            enableMissedCallsOnInfoMenu(flag);
        }
        if (flag) {
            guiCore.enableMissedCalls = true;
            guiCore.enableRecentCalls = false;
        } else {
            guiCore.enableMissedCalls = false;
            guiCore.enableRecentCalls = true;
        }
    }

    public void showLLamadasPerdidas() {
        if (consoleCore.nPendientes > 0) {
            enableMissedCallsOnTrayIcon(true);
            // The text switches between singular and plural for exactly one missed call.
            if (consoleCore.nPendientes == 1) {
                consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes + " llamada perdida";
            } else {
                consoleCore.sPendientes = "Tiene " + consoleCore.nPendientes + " llamadas perdidas";
            }
            System.out.println("sPendientes:" + consoleCore.sPendientes);
            setStatus(consoleCore.sPendientes);
            showPermanentNotificationInfo(consoleCore.sPendientes);
            System.out.println("empty:");
            // The caller-id fields are cleared after the notice so it shows only the count.
            consoleCore.nro_callerid = "";
            consoleCore.quien_callerid = "";
        }
    }

    public void showCallOnProgress(String sMessage) {
        setStatus(sMessage);
        showNotificationInfo(sMessage);
    }

    public void requestBaseFlexibles() {
        int idx = 0;
        // The frame is 0xFC, a count of 1, then command 0x20. The status set to 1 after sending is
        // what loadForm waits on.
        consoleCore.BufSalida[idx++] = (byte) (0Xfc);
        consoleCore.BufSalida[idx++] = (byte) (0X01);
        consoleCore.BufSalida[idx++] = (byte) (0X20);
        System.out.println("<requestBaseFlexibles|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
        consoleCore.processBaseFlexiblesStatus = 1;
    }

    public void requestDiurnoNocturno() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X02);
        consoleCore.BufSalida[idx++] = (byte) (0X04);
        // The base extension is sent as an offset from 100, so values outside 100 to 355 wrap in
        // the byte.
        consoleCore.BufSalida[idx++] = (byte) (consoleCore.miInternoBase - 100);
        System.out.println("<requestDiurnoNocturno|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public void requestDndDesvios() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X01);
        consoleCore.BufSalida[idx++] = (byte) (0X26);
        System.out.printf("<requestDndDesvios|%d>", idx);
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public void requestBloqueosLU() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X01);
        consoleCore.BufSalida[idx++] = (byte) (0X2A);
        System.out.println("<requestBloqueosLU|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public void requestDespertadores() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X01);
        consoleCore.BufSalida[idx++] = (byte) (0X2C);
        System.out.println("<requestDespertadores|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public void requestProgDespertador(int internoDestino, int minutosFuturo) {
        // 0xFFFF clears the alarm (sent as 0xFF 0xFF); otherwise hhmm is sent as BCD hour and minute bytes
        int hh = 255, mm = 255, decenas = 0, unidades = 0;
        if (minutosFuturo != 0xFFFF) {
            // Worked example: 730 gives hh = 0x07 and mm = 0x30, and 2359 gives 0x23 and 0x59. The
            // digits are not range-checked, so 9999 goes out as 0x99 0x99.
            hh = minutosFuturo / 100;
            mm = minutosFuturo % 100;
            decenas = hh / 10;
            unidades = hh % 10;
            hh = (decenas << 4) + unidades;
            decenas = mm / 10;
            unidades = mm % 10;
            mm = (decenas << 4) + unidades;
        }
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        // The count 5 covers 0x2D, 0xA0, the extension, hh and mm. Keep it in step if fields
        // change.
        consoleCore.BufSalida[idx++] = (byte) (0X05);
        consoleCore.BufSalida[idx++] = (byte) (0X2D);
        consoleCore.BufSalida[idx++] = (byte) (0XA0);
        // The extension goes out as an offset from 100 in one byte. Only 100 to 355 fit: 355 gives
        // 0xFF, and 356 wraps to 0x00.
        consoleCore.BufSalida[idx++] = (byte) (internoDestino - 100);
        consoleCore.BufSalida[idx++] = (byte) (hh);
        consoleCore.BufSalida[idx++] = (byte) (mm);

        System.out.println("<requestProgDespertador|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public boolean validateDespertador(String sHour) {
        boolean valid_hour = false;
        // Length is the only check here, so "####" passes. Non-numeric four-character text passes
        // too, and it then fails in Integer.valueOf into the outer catch, which shows the error
        // dialog.
        if (sHour.length() == 4 ) {
            valid_hour = true;
        }
        return valid_hour;
    }

    public void setDespertador(int idx) {
        int internoDestino = nro_internos[idx].getBase();
        int numero = nro_internos[idx].getFlexible();
        String hora_ingresada;
        String hora_inicial = new String();
        try {
            int minutosFuturo = 0;
            int rowAbonado = ConsoleCore.infoCore[idx].rootRowIndex;
            String nombre = ConsoleCore.infoCore[rowAbonado].service3TipText;
            System.out.println("???<" + idx + "><" + rowAbonado + "><" + nombre + ">");
            hora_ingresada = JOptionPane.showInputDialog(getDemoPanel(),
                    "Habitaci?n: " + numero + "  despertador [" + nombre + "]\nIngrese la hora en formato hhmm\n? ingrese #### para eliminarlo\n", hora_inicial);
            System.out.println("#setDespertador<" + hora_ingresada + ">");
            // Cancel (null) or text equal to the initial value sends nothing.
            if (hora_ingresada != null && !hora_ingresada.equals(hora_inicial)) {
                if (validateDespertador(hora_ingresada)) {
                    if (!hora_ingresada.equals("####")) {
                        minutosFuturo = Integer.valueOf(hora_ingresada);
                    } else {
                        // 0xFFFF tells requestProgDespertador to send the clear-alarm bytes.
                        minutosFuturo = 0xFFFF;
                    }
                    System.out.println("setDespertador:<" + internoDestino + ">|" + minutosFuturo + "|");
                    requestProgDespertador(internoDestino, minutosFuturo);
                    // After a one-second pause the alarm list is requested again, so the display
                    // shows the change.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    requestDespertadores();
                    JOptionPane.showMessageDialog(getDemoPanel(), "Nuevo despertador aceptado\n");
                } else {
                    JOptionPane.showMessageDialog(getDemoPanel(),
                            "La hora o el formato ingresado no son v?lidos",
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (Exception e) {
            System.out.println("EXCEPTION[setDespertador]:" + e.getMessage());
            JOptionPane.showMessageDialog(getDemoPanel(),
                    "El dato ingresado no es v?lido",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void requestAgendaGeneral() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X01);
        consoleCore.BufSalida[idx++] = (byte) (0X21);
        System.out.println("<requestAgendaGeneral|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public void requestAgendaIndividual() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        consoleCore.BufSalida[idx++] = (byte) (0X02);
        consoleCore.BufSalida[idx++] = (byte) (0X22);
        consoleCore.BufSalida[idx++] = (byte) (consoleCore.miInternoBase - 100);
        System.out.println("<requestAgendaIndividual|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
    }

    public void requestLicenseInfo() {
        int idx = 0;
        consoleCore.BufSalida[idx++] = (byte) (0XFC);
        // Byte 1 of every frame is the count of bytes that follow it. Here that is 0x99, the
        // reduced id and six MAC bytes, which makes 8 bytes after it and a 10-byte frame.
        consoleCore.BufSalida[idx++] = (byte) (0X08);
        consoleCore.BufSalida[idx++] = (byte) (0X99);
        consoleCore.BufSalida[idx++] = (byte) getMiInternoReducido();
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[0];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[1];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[2];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[3];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[4];
        consoleCore.BufSalida[idx++] = (byte) ConsoleCore.License.MAC[5];
        System.out.println("<requestLicenseInfo|" + idx + ">");
        showBufferContent(idx);
        socketClient.send(consoleCore.BufSalida, idx);
        // validateLicenseInfo polls this status and stops waiting once it reaches 4.
        consoleCore.processLicenseInfoStatus = 1;
    }
}
