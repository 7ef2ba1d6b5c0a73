package ru.melsario.lib_boardcontrol_demo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

// This class controls connection, reading and writing through USB connection of Board-Control.
public class TUSBClient extends Thread
{
    private UsbManager usbManager;
    private UsbDeviceConnection usbDeviceConnection = null;
    private UsbEndpoint usbEndpoint_Read;
    private UsbEndpoint usbEndpoint_Write;
    private PendingIntent pendingIntent;
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final int USB_WRITE_TIMEOUT_MILLIS = 5000;
    private final TGame game;
    private final TWrite write;
    boolean bool_IsConnected = false;
    boolean bool_IsConnecting = false;
    volatile boolean bool_IsClearing = false;
    boolean bool_IsNeedClear = false;
    Runnable runnable_OnStop = null;
    private boolean bool_IsThreadWorking;
    private final AppCompatActivity form;

    public TUSBClient(TGame _game, TWrite _write, AppCompatActivity _form)
    {
        this.game = _game;
        this.write = _write;
        this.form = _form;
        usbManager = (UsbManager) form.getSystemService(Context.USB_SERVICE);
        // Permission replies come back as this broadcast. broadcastReceiver catches them and opens
        // the device.
        pendingIntent = PendingIntent.getBroadcast(form, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_USB_PERMISSION);
        form.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void run()
    {
        bool_IsThreadWorking = true;
        final int int_WriteBufSize = write.int_BufSize;
        final byte[] bufWrite = new byte[int_WriteBufSize];
        final int int_ClearWriteBufSize = write.int_BufClearSize;
        final byte[] bufClearWrite = new byte[int_ClearWriteBufSize];
        final int int_ReadBufSize = 250;
        final byte[] bufRead = new byte[int_ReadBufSize];
        TRead read = write.newRead();
        // One write/read cycle per notify on game. The loop also ends when game.bool_IsWorking is
        // cleared, but only after the next wakeup.
        while (bool_IsThreadWorking && game.bool_IsWorking)
        {
            boolean bool_Was = false;
            synchronized (game)
            {
                try
                {
                    game.wait();
                    // Only a wakeup without interruption allows a data write below.
                    bool_Was = true;
                }
                catch (InterruptedException exc) {}
            }
            // bool_IsConnecting blocks repeated permission requests until broadcastReceiver
            // answers. The receiver clears it whether or not permission was granted.
            if (!bool_IsConnected && !bool_IsConnecting)
            {
                // Drops a connection left over after a failed write before searching again.
                closeSILABS();

                // Looking for connected devices.
                for (UsbDevice device : usbManager.getDeviceList().values())
                {
                    int int_VendorID = device.getVendorId();
                    int int_ProductID = device.getProductId();
                    if ((int_VendorID == VENDOR_SILABS) &&
                        (int_ProductID == SILABS_CP2102))
                    {
                        // Device already connected.
                        bool_IsConnecting = true;
                        // The connection opens later on the receiver's thread, not in this loop.
                        usbManager.requestPermission(device, pendingIntent);
                        break;
                    }
                }
            }
            try
            {
                // The stop request is checked only after a wakeup, so stopping waits for the next
                // notify on game.
                if (bool_IsNeedClear)
                {
                    // Stop and disconnect should be done.
                    if (bool_IsConnected && game.bool_IsWriteClearOnExit)
                    {
                        // Zeroing of LEDs and other indicators before closing.
                        bool_IsClearing = true;
                        write.getClear(bufClearWrite);
                        long long_ClearTime = System.currentTimeMillis();
                        // Timeout and minimum clear time are int_ClearWriteBufSize * 9600 / 8000
                        // ms, in int arithmetic. For example, 100 bytes gives 120 ms.
                        writeSILABS(bufClearWrite, int_ClearWriteBufSize * 9600 / 8000);
                        // Sleeps for the rest of that time, so closeSILABS after the loop never
                        // runs before it has passed.
                        long long_Sleep = int_ClearWriteBufSize * 9600 / 8000 -
                                (System.currentTimeMillis() - long_ClearTime);
                        if (long_Sleep > 0)
                        {
                            sleep(long_Sleep);
                        }
                        bool_IsClearing = false;
                    }
                    // Reached whether or not clearing ran. If not connected, the thread stops
                    // without writing.
                    bool_IsThreadWorking = false;
                }
                else {
                    if (bool_Was && bool_IsConnected)
                    {
                        // Writing data to Board-Control.
                        write.get(bufWrite);
                        if (writeSILABS(bufWrite, 50) != bufWrite.length)
                        {
                            bool_IsConnected = false;
                        }
                        else
                        {
                            // Reading data from Board-Control.
                            int int_InputBufSize = readSILABS(bufRead, 5);
                            if (int_InputBufSize > 0)
                            {
                                read.process(bufRead, int_InputBufSize);
                            }
                        }
                    }
                }
            }
            catch (Exception exc)
            {
                // Any failure, including an interrupted sleep, marks the link down so the next
                // wakeup rescans. Resetting bool_IsClearing keeps stopAndClear from waiting
                // forever.
                bool_IsConnected = false;
                bool_IsClearing = false;
            }
        }
        // Shutdown order: disable the UART and close, unregister the receiver, then post the
        // callback to the UI thread.
        closeSILABS();
        form.unregisterReceiver(broadcastReceiver);

        if (runnable_OnStop != null)
        {
            form.runOnUiThread(runnable_OnStop);
        }
    }

    // Stop thread without zeroing of LEDs. Waits while clearing is in progress.
    public void stopAndClear()
    {
        bool_IsThreadWorking = false;
        // Polls every 50 ms until a clear phase in progress finishes or fails.
        while (bool_IsClearing)
        {
            try
            {
                TimeUnit.MILLISECONDS.sleep(50);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    // Stop thread with zeroing of LEDs. Ends immediately, but actual closing will be done in thread later.
    public void stopAndClearWithRunnableOnStop(Runnable _runnable_OnStop)
    {
        // Assigned before the flag, so the thread finds the callback once it acts on the stop
        // request.
        runnable_OnStop = _runnable_OnStop;
        bool_IsNeedClear = true;
    }

    /**
     * Precondition: permission for _usbDevice has been granted. Called from broadcastReceiver.
     */
    void openSILABS(UsbDevice _usbDevice)
    {
        closeSILABS();
        usbDeviceConnection = usbManager.openDevice(_usbDevice);
        if (usbDeviceConnection != null)
        {
            boolean bool_Opened = false;
            try
            {
                for (int i = 0; i < _usbDevice.getInterfaceCount(); i++)
                {
                    UsbInterface usbIface = _usbDevice.getInterface(i);
                    // Claims every interface with force, which detaches any kernel driver bound to
                    // it.
                    usbDeviceConnection.claimInterface(usbIface, true);
                }
                // Data endpoints are taken from the last interface only. A bulk IN endpoint is
                // used for reading; any other bulk endpoint is used for writing.
                int int_InterfaceIndex = _usbDevice.getInterfaceCount() - 1;
                UsbInterface dataIface = _usbDevice.getInterface(int_InterfaceIndex);
                for (int i = 0; i < dataIface.getEndpointCount(); i++)
                {
                    UsbEndpoint ep = dataIface.getEndpoint(i);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
                    {
                        if (ep.getDirection() == UsbConstants.USB_DIR_IN)
                        {
                            usbEndpoint_Read = ep;
                        }
                        else
                        {
                            usbEndpoint_Write = ep;
                        }
                    }
                }
                // Order: enable UART, raise DTR and RTS, set the baud divisor, then the line
                // parameters.
                setConfigSingle(SILABSER_IFC_ENABLE_REQUEST_CODE, UART_ENABLE);
                setConfigSingle(SILABSER_SET_MHS_REQUEST_CODE, MCR_ALL | CONTROL_WRITE_DTR | CONTROL_WRITE_RTS);
                // Divisor is 0x384000 / 9600 = 3686400 / 9600 = 384.
                setConfigSingle(SILABSER_SET_BAUDDIV_REQUEST_CODE, BAUD_RATE_GEN_FREQ / DEFAULT_BAUD_RATE);
                setParameters(
                        DEFAULT_BAUD_RATE,
                        DATABITS_8,
                        STOPBITS_1_5,
                        PARITY_NONE);
                bool_Opened = true;
                // Publishes the product id in hex, for example 60000 becomes "ea60". closeSILABS
                // resets it to "".
                game.gameString_COMConnected.setValue(Integer.toHexString(_usbDevice.getProductId()));
            }
            finally
            {
                // If any step threw, the half-open connection is closed and the exception
                // propagates to the caller.
                if (!bool_Opened)
                {
                    closeSILABS();
                }
            }
            // Reached only when no step threw, so this sets true. A null connection leaves the
            // flag unchanged.
            bool_IsConnected = bool_Opened;
        }
    }

    void closeSILABS()
    {
        // Does nothing without an open connection, so repeated calls are harmless.
        if (usbDeviceConnection != null)
        {
            game.gameString_COMConnected.setValue("");
            // UART_DISABLE is sent before close, while the connection is still usable.
            setConfigSingle(SILABSER_IFC_ENABLE_REQUEST_CODE, UART_DISABLE);
            usbDeviceConnection.close();
            usbDeviceConnection = null;
        }
    }

    /**
     * Vendor request to interface index 0 with no data stage. Needs an open connection. Returns
     * the controlTransfer result, which is negative on failure; callers here ignore it.
     */
    private int setConfigSingle(int request, int value)
    {
        return usbDeviceConnection.controlTransfer(
                REQTYPE_HOST_TO_DEVICE,     // Request type
                request, value,             // Request, Value
                0, null, 0, USB_WRITE_TIMEOUT_MILLIS);
    }

    private int setBaudRate(int baudRate)

    {
        // Little-endian 32-bit value. For example, 9600 = 0x2580 gives {0x80, 0x25, 0x00, 0x00}.
        byte[] data = new byte[] {
                (byte) (baudRate & 0xff),
                (byte) ((baudRate >> 8) & 0xff),
                (byte) ((baudRate >> 16) & 0xff),
                (byte) ((baudRate >> 24) & 0xff)
        };
        return usbDeviceConnection.controlTransfer(
                REQTYPE_HOST_TO_DEVICE,     // Request type
                SILABSER_SET_BAUDRATE,      // Request
                0, 0,                       // Value, Index
                data, 4, USB_WRITE_TIMEOUT_MILLIS) ;
    }

    public void setParameters(int baudRate, int dataBits, int stopBits, int parity)
    {
        setBaudRate(baudRate);
        // Layout: data bits in bits 8..11, parity in bits 4..7, stop bits in bits 0..3. For
        // example, 8 data bits, no parity, 1 stop bit gives 0x800.
        int config = 0;
        switch(dataBits)
        {
            case DATABITS_5:
                config |= 0x500;
                break;
            case DATABITS_6:
                config |= 0x600;
                break;
            case DATABITS_7:
                config |= 0x700;
                break;
            case DATABITS_8:
                config |= 0x800;
                break;
            default:
                // Any other value means 8 data bits.
                config |= 0x800;
                break;
        }
        // Parity doesn't depend on other settings, just switch
        switch(parity)
        {
            case PARITY_NONE:
                // we're ok, just 0 bits are fine
                break;
            case PARITY_ODD:
                config |= 0x10;
                break;
            case PARITY_EVEN:
                config |= 0x20;
                break;
            default:
                break;
        }
        // Stop bits also don't depend on other settings.
        switch(stopBits)
        {
            case STOPBITS_1:
                config |= 0;
                break;
            case STOPBITS_2:
                config |= 2;
                break;
            default:
                break;
        }

        setConfigSingle(SILABSER_SET_LINE_CTL_REQUEST_CODE, config);
    }

    /**
     * Reads data from the serial port with a bulk transfer.
     * @param dest buffer into which the read data is copied.
     * @param timeoutMillis timeout of the bulk transfer.
     * @return The number of bytes read, 0 if nothing was read.
     */
    public int readSILABS(byte[] dest, int timeoutMillis) throws IOException
    {
        final int numBytesRead;
        // A single transfer is limited to the smaller of dest and the 16 KiB shared buffer.
        // Because the buffer is shared, calls must not overlap.
        final int readAmt = Math.min(dest.length, mReadBuffer.length);
        numBytesRead = usbDeviceConnection.bulkTransfer(usbEndpoint_Read, mReadBuffer, readAmt, timeoutMillis);
        if(numBytesRead < 0)
        {
            // A negative result (e.g. timeout) is treated as nothing read.
            return 0;
        }
        System.arraycopy(mReadBuffer, 0, dest, 0, numBytesRead);
        return numBytesRead;
    }

    /**
     * Writes a byte array to the serial port with bulk transfers.
     * @param src The source byte array containing the data bytes.
     * @param timeoutMillis timeout of each bulk transfer.
     * @return The number of bytes actually written.
     * @throws IOException if an error occurred during the write operation.
     */
    public int writeSILABS(final byte[] src, final int timeoutMillis) throws IOException
    {
        // Empty src returns 0 without any transfer. On success the result is always src.length.
        int offset = 0;
        while (offset < src.length)
        {
            final int writeLength;
            final int amtWritten;
            writeLength = Math.min(src.length - offset, mWriteBuffer.length);
            final byte[] writeBuffer;
            // The first chunk goes straight from src, since bulkTransfer starts at index 0. Later
            // chunks are copied. For example, 20000 bytes: 16384 from src, then 3616 copied.
            if (offset == 0)
            {
                writeBuffer = src;
            }
            else
            {
                // bulkTransfer does not support offsets, make a copy.
                System.arraycopy(src, offset, mWriteBuffer, 0, writeLength);
                writeBuffer = mWriteBuffer;
            }
            amtWritten = usbDeviceConnection.bulkTransfer(usbEndpoint_Write, writeBuffer, writeLength, timeoutMillis);
            // A zero-byte transfer also counts as an error, so the loop cannot spin without
            // progress.
            if (amtWritten <= 0)
            {
                throw new IOException("Error writing " + writeLength
                        + " bytes at offset " + offset + " length=" + src.length);
            }
            offset += amtWritten;
        }
        return offset;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {

        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action))
            {
                // Locks the receiver object, not the TUSBClient instance.
                synchronized (this)
                {
                    UsbDevice usbDevice = intent.getParcelableExtra(
                            UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)
                            && usbDevice != null)
                    {
                        openSILABS(usbDevice);
                    }
                }
            }
            // Cleared for every delivery, so a denied request lets the run loop ask again.
            bool_IsConnecting = false;
        }
    };

    // *****************************
    // ***** USB_DEVICE_CONSTS *****
    // *****************************

    // Vendor Id.
    public static final int VENDOR_SILABS = 4292;

    // Product Id.
    public static final int SILABS_CP2102 = 60000;

    // Data Buffer Size
    public static final int DEFAULT_READ_BUFFER_SIZE = 16 * 1024;
    public static final int DEFAULT_WRITE_BUFFER_SIZE = 16 * 1024;

    // Default baud rate.
    private static final int DEFAULT_BAUD_RATE = 9600;

    // Baud rate generator frequency.
    private static final int BAUD_RATE_GEN_FREQ = 0x384000;

    /// SET MHS.
    // DTR
    private static final int CONTROL_WRITE_DTR = 0x0100;
    // RTS
    private static final int CONTROL_WRITE_RTS = 0x0200;

    /// Silab Serial States.
    // Silab Enable Uart.
    private static final int UART_ENABLE = 0x0001;
    // Silab Disable Uart.
    private static final int UART_DISABLE = 0x0000;

    /// Request Type.
    // D7 Transfer Direction = Host To Device.
    // D6..5 Type = Vendor.
    // D4..0 Recipient = Interface.
    private static final int REQTYPE_HOST_TO_DEVICE = 0x41;

    /// Line State Request Bits.
    // modem control lines.
    // use with SILABSER_SET_MHS_REQUEST_CODE
    private static final int MCR_ALL = 0x0003;
    private static final int MCR_DTR = 0x0001;
    private static final int MCR_RTS = 0x0002;

    /// Flush Code
    private static final int FLUSH_WRITE_CODE = 0x0005;
    private static final int FLUSH_READ_CODE = 0x000a;

    // Silabs Requests.
    private static final int SILABSER_IFC_ENABLE_REQUEST_CODE = 0x0000;
    private static final int SILABSER_SET_BAUDRATE = 0x001e;
    private static final int SILABSER_SET_BAUDDIV_REQUEST_CODE = 0x0001;
    private static final int SILABSER_SET_LINE_CTL_REQUEST_CODE = 0x0003;
    private static final int SILABSER_SET_MHS_REQUEST_CODE = 0x0007;
    private static final int SILABSER_FLUSH_REQUEST_CODE = 0x0012;

    /// Data Bits.
    // Valid Values are:
    //		DATABITS_5 for 5 data bits
    //		DATABITS_6 for 6 data bits
    //		DATABITS_7 for 7 data bits
    //		DATABITS_8 for 8 data bits
    public static final int DATABITS_5 = 5;
    public static final int DATABITS_6 = 6;
    public static final int DATABITS_7 = 7;
    public static final int DATABITS_8 = 8;

    /// Stop Bits.
    // Valid Values are:
    //		STOPBITS_1 for 1 stop bit
    //		STOPBITS_1_5 for 1.5 stop bits
    //		STOPBITS_2 for 2 stop bits
    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_1_5 = 3;
    public static final int STOPBITS_2 = 2;

    /// Parity.
    // Valid Values are:
    //		PARITY_NONE for no parity
    //		PARITY_ODD for odd parity
    //		PARITY_EVEN for even parity
    //		PARITY_MARK for mark parity
    //		PARITY_SPACE for space parity
    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;
    public static final int PARITY_MARK = 3;
    public static final int PARITY_SPACE = 4;

    /// Flow Control.
    // Valid Values are:
    //		FLOWCONTROL_NONE for no flow control
    //		FLOWCONTROL_RTSCTS_IN for RTS/CTS flow control for input
    //		FLOWCONTROL_RTSCTS_OUT for RTS/CTS flow control for output
    //		FLOWCONTROL_XONXOFF_IN for XON/XOFF flow control for input
    //		FLOWCONTROL_XONXOFF_OUT for XON/XOFF flow control for output
    public static final int FLOWCONTROL_NONE = 0;
    public static final int FLOWCONTROL_RTSCTS_IN = 1;
    public static final int FLOWCONTROL_RTSCTS_OUT = 2;
    public static final int FLOWCONTROL_XONXOFF_IN = 4;
    public static final int FLOWCONTROL_XONXOFF_OUT = 8;

    /**
     * These sizes cap one bulk transfer in each direction.
     */
    private final byte[] mReadBuffer = new byte[DEFAULT_READ_BUFFER_SIZE];
    private final byte[] mWriteBuffer = new byte[DEFAULT_WRITE_BUFFER_SIZE];
}
